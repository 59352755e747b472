/*
 * Stand-in for PayU's ErrorResponse (a billing service, not rebuilt here): the error's message.
 */
package com.payu.base.models;

public class ErrorResponse {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResponse{errorMessage=" + errorMessage + "}";
    }
}
