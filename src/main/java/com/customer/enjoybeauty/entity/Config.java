/*
 * Holds app-wide settings strings: a phone number and four web addresses. Extending LitePal's
 * DataSupport makes this class a LitePal model. Its fields map to columns of a local SQLite table,
 * and instances can be saved and queried through LitePal.
 */
package com.customer.enjoybeauty.entity;

import org.litepal.crud.DataSupport;

public class Config extends DataSupport{

  private String Phone;
  private String ShareUrl;
  private String AboutUrl;
  private String PrivacyUrl;
  private String CouponUrl;

  public String getPhone() {
    return Phone;
  }

  public void setPhone(String phone) {
    Phone = phone;
  }

  public String getShareUrl() {
    return ShareUrl;
  }

  public void setShareUrl(String shareUrl) {
    ShareUrl = shareUrl;
  }

  public String getAboutUrl() {
    return AboutUrl;
  }

  public void setAboutUrl(String aboutUrl) {
    AboutUrl = aboutUrl;
  }

  public String getPrivacyUrl() {
    return PrivacyUrl;
  }

  public void setPrivacyUrl(String privacyUrl) {
    PrivacyUrl = privacyUrl;
  }

  public String getCouponUrl() {
    return CouponUrl;
  }

  public void setCouponUrl(String couponUrl) {
    CouponUrl = couponUrl;
  }
}
