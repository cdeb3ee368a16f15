/*
 * Callback for ruler errors, as either a RulerError or plain text.
 */
package com.customer.enjoybeauty.view.ruler;

public interface RulerErrorListener {
    void onError(RulerError error);

    void onError(String error);
}
