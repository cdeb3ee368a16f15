/*
 * Extends ApiResult with a public list of BalanceLog entries, and the constructor stores the list
 * reference as given without copying it.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.BalanceLog;

import java.util.List;

public class BalanceLogListResult extends ApiResult {
    public List<BalanceLog> balanceLogs;

    public BalanceLogListResult(boolean success, String message, List<BalanceLog> balanceLogs) {
        super(success, message);
        this.balanceLogs = balanceLogs;
    }
}
