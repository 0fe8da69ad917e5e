/*
 * Builder sets a URL and an optional hashtag, and toString leaves out a null hashtag.
 */
package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK's ShareLinkContent (the Facebook sign-in service is not available here). */
public class ShareLinkContent extends ShareContent {
	private final Uri contentUrl;
	private final ShareHashtag shareHashtag;

	private ShareLinkContent(Builder builder) {
		contentUrl = builder.contentUrl;
		shareHashtag = builder.shareHashtag;
	}

	@Override
	public String toString() {
		return "link " + contentUrl + (shareHashtag == null ? "" : " " + shareHashtag);
	}

	public static class Builder {
		private Uri contentUrl;
		private ShareHashtag shareHashtag;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Builder setShareHashtag(ShareHashtag shareHashtag) {
			this.shareHashtag = shareHashtag;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
