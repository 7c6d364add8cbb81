/*
 * Stand-in for ShareSDK's Platform (a sign-in/share service that cannot be had here): it keeps the
 * share parameters the app sets, sends nothing anywhere and tells the listener that the platform is
 * not available.
 */
package cn.sharesdk.framework;

/**
 * Holds a platform name and a listener. Unlike ShareSDK, whose share sends the content through the
 * named service, share here sends nothing and only reports an error to a set listener.
 */
public class Platform {
	public static final int SHARE_TEXT = 1;
	public static final int SHARE_WEBPAGE = 4;

	private final String name;
	private PlatformActionListener listener;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null)
			listener.onError(this, new IllegalStateException(name
					+ " is not available"));
	}

	public static class ShareParams {
		private int shareType;
		private String title, titleUrl, text, url, imageUrl, imagePath,
				comment, site, siteUrl, address;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setAddress(String address) {
			this.address = address;
		}
	}
}
