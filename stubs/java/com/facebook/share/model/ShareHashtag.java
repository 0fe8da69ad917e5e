package com.facebook.share.model;

/** Stand-in for the Facebook SDK's ShareHashtag (the Facebook sign-in service is not available here). */
public class ShareHashtag {
	private final String hashtag;

	private ShareHashtag(Builder builder) {
		hashtag = builder.hashtag;
	}

	@Override
	public String toString() {
		return hashtag;
	}

	public static class Builder {
		private String hashtag;

		public Builder setHashtag(String hashtag) {
			this.hashtag = hashtag;
			return this;
		}

		public ShareHashtag build() {
			return new ShareHashtag(this);
		}
	}
}
