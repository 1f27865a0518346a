package com.vivo.mobilead.parser;

/**
 * Base of the parsers of the ad service's answers.
 */
public abstract class BaseParser {
}
