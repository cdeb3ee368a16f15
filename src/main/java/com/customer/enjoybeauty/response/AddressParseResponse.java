/*
 * API result that adds one AddressParse payload to the success flag and message handled by
 * ApiResult.
 */
package com.customer.enjoybeauty.response;

import com.customer.enjoybeauty.entity.AddressParse;

public class AddressParseResponse extends ApiResult {

    public AddressParse addressParse;

    public AddressParseResponse(boolean success, String message, AddressParse addressParse) {
        super(success, message);
        this.addressParse = addressParse;
    }
}
