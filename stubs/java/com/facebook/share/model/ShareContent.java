package com.facebook.share.model;

/** Stand-in for the Facebook SDK's share content base class (the Facebook sign-in service is not available here). */
public abstract class ShareContent {
}
