package com.valdabex.adapter;

/**
 * Type of CommonChannelActivity's top-right adapter field; nothing is called on it.
 */
public class TopRightCornerNewsListViewAdapter {
}
