/*
 * Declares an empty package-private class with no members.
 */
package com.customer.enjoybeauty.util;

class Placeholder {
}
