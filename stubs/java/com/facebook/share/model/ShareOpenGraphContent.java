package com.facebook.share.model;

/** Stand-in for the Facebook SDK's ShareOpenGraphContent (the Facebook sign-in service is not available here). */
public class ShareOpenGraphContent extends ShareContent {
	private final String previewPropertyName;
	private final ShareOpenGraphAction action;

	private ShareOpenGraphContent(Builder builder) {
		previewPropertyName = builder.previewPropertyName;
		action = builder.action;
	}

	@Override
	public String toString() {
		return "open graph story " + previewPropertyName + ": " + action;
	}

	public static class Builder {
		private String previewPropertyName;
		private ShareOpenGraphAction action;

		public Builder setPreviewPropertyName(String previewPropertyName) {
			this.previewPropertyName = previewPropertyName;
			return this;
		}

		public Builder setAction(ShareOpenGraphAction action) {
			this.action = action;
			return this;
		}

		public ShareOpenGraphContent build() {
			return new ShareOpenGraphContent(this);
		}
	}
}
