/*
 * Stand-in for PayU's hash callback (a billing service, not rebuilt here).
 */
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {

    /** Receives the hashes the merchant made, by hash name. */
    void onHashGenerated(HashMap<String, String> hashMap);
}
