/*
 * Functional interface with a single void, no-argument onClose method, usable as a lambda.
 */
package com.telnoren.applicationy12;

/**
 * Single-method callback interface; implementers supply onClose.
 */
public interface OnCloseListener {

    void onClose();
}
