/*
 * Represents one page of messages. content holds the MessageItem list, while page, pages, pageSize
 * and count are plain ints stored as given. Nothing here relates them, so count need not equal the
 * list size and page is not checked against pages. MessageItem nests a list of ImageUrlBean,
 * giving three levels of non-static, Serializable classes, and MessageDetailBean reuses
 * MessageItem as its own content.
 */
package com.lornera.electricity.domain;

import com.lornera.elementlib.domain.ElementParserBean;

import java.io.Serializable;
import java.util.List;

public class MessageBean extends ElementParserBean implements Serializable {
	/**
	 * All four ints read 0 when unset, so a zero page cannot be told apart from a missing value.
	 */
	private int page;
	private int pages;
	private int pageSize;
	private List<MessageItem> content;
	private int count;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<MessageItem> getContent() {
		return content;
	}

	public void setContent(List<MessageItem> content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Being an inner class, each item refers to a MessageBean, and serializing the item also
	 * serializes that bean.
	 */
	public class MessageItem implements Serializable {
		private String INFO_DATES;
		private int MSG_TYPE;
		private String INFO_MSG;
		/**
		 * INFO_ID and MSG_TYPE are ints and default to 0, while INFO_DATES and INFO_MSG are
		 * Strings.
		 */
		private int INFO_ID;
		private List<ImageUrlBean> newsImagesList;

		public String getINFO_DATES() {
			return INFO_DATES;
		}

		public void setINFO_DATES(String iNFO_DATES) {
			INFO_DATES = iNFO_DATES;
		}

		public int getMSG_TYPE() {
			return MSG_TYPE;
		}

		public void setMSG_TYPE(int mSG_TYPE) {
			MSG_TYPE = mSG_TYPE;
		}

		public String getINFO_MSG() {
			return INFO_MSG;
		}

		public void setINFO_MSG(String iNFO_MSG) {
			INFO_MSG = iNFO_MSG;
		}

		public int getINFO_ID() {
			return INFO_ID;
		}

		public void setINFO_ID(int iNFO_ID) {
			INFO_ID = iNFO_ID;
		}

		public List<ImageUrlBean> getNewsImagesList() {
			return newsImagesList;
		}

		public void setNewsImagesList(List<ImageUrlBean> newsImagesList) {
			this.newsImagesList = newsImagesList;
		}
		
		/**
		 * This class is nested a further level, so an instance needs a MessageItem, which in turn
		 * needs a MessageBean. MEDIA_SERVER and MEDIA_PATH are kept as separate strings, and no
		 * method joins them.
		 */
		public class ImageUrlBean implements Serializable {
			private String MEDIA_SERVER;
			private String MEDIA_PATH;

			public String getMEDIA_SERVER() {
				return MEDIA_SERVER;
			}

			public void setMEDIA_SERVER(String mEDIA_SERVER) {
				MEDIA_SERVER = mEDIA_SERVER;
			}

			public String getMEDIA_PATH() {
				return MEDIA_PATH;
			}

			public void setMEDIA_PATH(String mEDIA_PATH) {
				MEDIA_PATH = mEDIA_PATH;
			}
			
		}
	}
}
