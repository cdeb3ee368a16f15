/*
 * Declares an empty class with no fields, so only its type distinguishes instances.
 */
package com.customer.enjoybeauty.response;

public class CityChangedEvent {
}
