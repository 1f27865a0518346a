package com.vivo.mobilead.net;

/**
 * Listener a request is made with.
 */
public interface RequestListener {
}
