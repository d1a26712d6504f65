package com.fenrobex.engine.impl;

/**
 * Polled wheel input: the rotation of the last wheel event, consumed by the call.
 */
public interface MouseWheel {
    int useRotation();
}
