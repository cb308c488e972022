package com.valdabex.model;

/**
 * The type XStreamParseService allows and creates; it holds no members.
 */
public class HotNews {
}
