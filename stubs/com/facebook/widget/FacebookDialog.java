// Stand-in for the Facebook SDK's share dialog: presenting it needs the Facebook app, which these
// machines lack, so the builder only keeps what the game sets.
package com.facebook.widget;

import android.app.Activity;

public class FacebookDialog {

	private final String mLink;
	private final String mPicture;
	private final String mDescription;

	private FacebookDialog(ShareDialogBuilder builder) {
		mLink = builder.mLink;
		mPicture = builder.mPicture;
		mDescription = builder.mDescription;
	}

	public static class ShareDialogBuilder {
		private String mLink;
		private String mPicture;
		private String mDescription;

		public ShareDialogBuilder(Activity activity) {
		}

		public ShareDialogBuilder setLink(String link) {
			mLink = link;
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			mPicture = picture;
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			mDescription = description;
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(this);
		}
	}
}
