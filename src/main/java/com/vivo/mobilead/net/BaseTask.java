package com.vivo.mobilead.net;

/**
 * Base of the ad library's network classes.
 */
public abstract class BaseTask {
}
