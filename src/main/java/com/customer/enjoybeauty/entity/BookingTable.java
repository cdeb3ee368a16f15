/*
 * Pairs a clock label with whether that slot can be booked; both fields are public and mutable.
 */
package com.customer.enjoybeauty.entity;

/**
 * 时间表
 */
public class BookingTable {

  public boolean canBooking;
  public String clock;

  public BookingTable(boolean canBooking, String clock) {
    this.canBooking = canBooking;
    this.clock = clock;
  }
}
