/*
 * Loads a campaign's detail and its picture, video and text lists on background threads, and
 * reports each outcome to EventDetailView2 through view.postResult. The view drives the loading by
 * sending codes to onResult: 276 stores the campaign id, 272 passes an id for the detail load, and
 * 273 to 275 pass a Range for one page of a list. The three list loaders read the stored
 * campaignId field, so code 276 must come before any list request or the request goes out with a
 * null id. Each list loader replaces its list field with a new list before posting it.
 */
package com.melvenia.polychrome.ui;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CampaignDetailResult;
import com.melvenia.control.bean.ClientVideoResult;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.NewCRSProfileList;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinMarketBiz;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.polychrome.model.Range;
import com.melvenia.polychrome.ui.view.EventDetailView2;
import com.norretia.common.base.ActivityView;
import com.norretia.common.base.BaseActivity;

import java.util.ArrayList;

public class EventTemplateActivity extends BaseActivity {
	
	/**
	 * Campaign id read by the three list loaders and set only through code 276.
	 * loadCampaignDetail's parameter has the same name and hides this field, so the detail load
	 * never reads or sets it.
	 */
	String campaignId;
	
	/**
	 * Holds the last detail fetched successfully. It is written on the worker thread and left
	 * unchanged when a request fails.
	 */
	CampaignDetailResult campaignDetail;

    /**
     * Holds the latest picture page. Each loadPicList run replaces it rather than appending to it,
     * and it is empty when the server returned no pictures.
     */
    ArrayList<CRSProfile> picList = new ArrayList<CRSProfile>();
    
    /**
     * Holds the latest video page and is replaced on each loadVideoList run in the same way.
     */
    ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
    
    /**
     * Holds the latest text page and is replaced on each loadTxtList run in the same way.
     */
    ArrayList<Content> contentList = new ArrayList<Content>();
	
	@Override
	public void onResult(int what, Object obj) {
		// Codes without a case here are ignored.
		switch (what) {
			case 18:
				finish();
				break;
			case 272:
				if (obj != null) {
				    // The id is used for this one detail request only and is not stored in
				    // campaignId.
				    loadCampaignDetail((String)obj);
				}
				break;
			case 273:
				if (obj != null) {
					// obj must be a Range. Its start and end are passed through unchanged as the
					// page bounds.
					Range range = (Range) obj;
					if (range != null) {
						loadPicList(range.getStart(), range.getEnd());
					}
				}
				break;
			case 274:
				if (obj != null) {
					Range range = (Range) obj;
					if (range != null) {
						loadVideoList(range.getStart(), range.getEnd());
					}
				}
				break;
			case 275:
				if (obj != null) {
					Range range = (Range) obj;
					if (range != null) {
						loadTxtList(range.getStart(), range.getEnd());
					}
				}
				break;
			case 276:
				if (obj != null) {
					// A null obj keeps the previously stored id.
					campaignId = (String) obj;
				}
				break;

		}
	}

	@Override
	public ActivityView createView() {
		return new EventDetailView2(this, this);
	}
	
    /**
     * Fetches the detail on a new thread. On success it caches the detail and posts 257 with it. A
     * failed result posts 258 with the server's code and message, and a missing result posts 258
     * with code 0 and the network error string.
     */
    void loadCampaignDetail(final String campaignId) {
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ResultUtil result = new CaiYinMarketBiz(EventTemplateActivity.this).campaignDetail(campaignId);
                if (result != null && result.isSuccessed()) {
                    campaignDetail = (CampaignDetailResult) result.getAttachObj();
                    view.postResult(257, new ResultUtil<CampaignDetailResult>(result.getResCode(), result.getResMsg(), campaignDetail));
                } else if (result != null) {
                    view.postResult(258, new ResultUtil<ArrayList<Content>>(result.getResCode(),
                            result.getResMsg(), null));
                } else {
                    view.postResult(258,
                            new ResultUtil<ArrayList<Content>>(0, getString(R.string.java_network_request_exception), null));
                }
            }
        }).start();
    }
    
	/**
	 * Requests pictures start..end for the stored campaignId and sends both bounds as strings, so
	 * a Range of 0 and 12 becomes "0" and "12". A success posts 259 with picList and anything else
	 * posts 260.
	 */
	void loadPicList(final int start, final int end) {
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ResultUtil result = new CaiYinMarketBiz(EventTemplateActivity.this).getCampaignPicList(campaignId, "" + start, "" + end);
                // Reset first so that a success with no pictures posts an empty list instead of
                // the previous page.
                picList = new ArrayList<CRSProfile>();
                if (result != null && result.isSuccessed()) {
                    // Every step of the nested result must be non-null and the inner list
                    // non-empty. Otherwise the empty list created above is kept and posted.
                    if (result.getAttachObj() != null
                            && ((NewCRSProfileList) result.getAttachObj()).getPicList() != null
                            && ((NewCRSProfileList) result.getAttachObj()).getPicList().getPicList() != null
                            && ((NewCRSProfileList) result.getAttachObj()).getPicList().getPicList().size() > 0) {
                        picList = ((NewCRSProfileList) result.getAttachObj()).getPicList().getPicList();
                    }
                    view.postResult(259, new ResultUtil<ArrayList<CRSProfile>>(result.getResCode(), result.getResMsg(),
                            picList));
                } else {
                    view.postResult(260, new ResultUtil<ArrayList<CRSProfile>>(result.getResCode(),
                            result.getResMsg(), picList));
                }
            }
        }).start();
    }
	
	/**
	 * Follows the same pattern as loadPicList for videos: 261 on success, 262 otherwise, with
	 * videoList as the data.
	 */
	void loadVideoList(final int start, final int end) {
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ResultUtil result = new CaiYinMarketBiz(EventTemplateActivity.this).getCampaignVideoList(campaignId, "" + start, "" + end);
                videoList = new ArrayList<VideoInfo>();
                if (result != null && result.isSuccessed()) {
                    if (result.getAttachObj() != null
                            && ((ClientVideoResult) result.getAttachObj()).getVideoList() != null
                            && ((ClientVideoResult) result.getAttachObj()).getVideoList().getVideoList() != null
                            && ((ClientVideoResult) result.getAttachObj()).getVideoList().getVideoList().size() > 0) {
                        videoList = ((ClientVideoResult) result.getAttachObj()).getVideoList().getVideoList();
                    }
                    view.postResult(261, new ResultUtil<ArrayList<VideoInfo>>(result.getResCode(),
                            result.getResMsg(), videoList));
                } else {
                    view.postResult(262, new ResultUtil<ArrayList<VideoInfo>>(result.getResCode(),
                            result.getResMsg(), videoList));
                }
            }
        }).start();
    }

	
	/**
	 * Follows the same pattern for text content: 263 on success, 264 otherwise, with contentList
	 * as the data.
	 */
	void loadTxtList(final int start, final int end) {
        new Thread(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                ResultUtil result = new CaiYinMarketBiz(EventTemplateActivity.this).getCampaignTxtList(campaignId, "" + start,
                        "" + end);
                contentList = new ArrayList<Content>();
                if (result != null && result.isSuccessed()) {
                    if (result.getAttachObj() != null
                            && ((ContentResult) result.getAttachObj()).getContentList() != null
                            && ((ContentResult) result.getAttachObj()).getContentList().getContentList() != null
                            && ((ContentResult) result.getAttachObj()).getContentList().getContentList().size() > 0) {
                        contentList = ((ContentResult) result.getAttachObj()).getContentList().getContentList();
                    }
                    view.postResult(263, new ResultUtil<ArrayList<Content>>(result.getResCode(),
                            result.getResMsg(), contentList));
                } else {
                    view.postResult(264, new ResultUtil<ArrayList<Content>>(result.getResCode(),
                            result.getResMsg(), contentList));
                }
            }
        }).start();
    }

}
