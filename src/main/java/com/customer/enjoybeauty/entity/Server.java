/*
 * Pairs an image URL with a name in two public fields without accessors.
 */
package com.customer.enjoybeauty.entity;

public class Server {
    public String imgUrl;
    public String name;
}
