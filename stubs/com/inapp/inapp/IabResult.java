// Stand-in for the billing helper's result: a billing response code.
package com.inapp.inapp;

public class IabResult {
    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
