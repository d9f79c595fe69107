/*
 * Shows one message's detail: a gallery of images with a row of dot indicators, above a text body.
 * initData reads the message item passed in the intent and asks the server for its detail. On a
 * successful reply fillADdata fills the gallery with default placeholder bitmaps, adds one dot per
 * image and starts an asynchronous download for each image. Each finished download swaps its
 * bitmap into pageViews at the same index and refreshes the gallery adapter, while the selection
 * listener keeps only the dot matching the shown image selected.
 */
package com.lornera.electricity.view.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ImageUtil;
import com.lornera.electricity.common.Utility;
import com.lornera.electricity.control.adapter.GalleryAdapter;
import com.lornera.electricity.control.listener.OnMyFileLoadListener;
import com.lornera.electricity.domain.MessageBean;
import com.lornera.electricity.domain.MessageDetailBean;
import com.lornera.electricity.view.custom.SingleGallery;
import com.lornera.elementlib.common.LogTool;
import com.lornera.elementlib.control.listener.DataCallback;
import com.lornera.elementlib.domain.RequestBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessageDetail extends BaseActivity {
    private final int[] page = {R.drawable.default_ad, R.drawable.default_ad, R.drawable.default_ad,
            R.drawable.default_ad};
    /**
     * Bitmaps backing the gallery adapter; entry i holds the placeholder until image i of the
     * reply has loaded, then the downloaded bitmap.
     */
    private final List<Bitmap> pageViews = new ArrayList<Bitmap>();
    /**
     * Dot indicators, one per gallery page, in the same order as the children added to group.
     */
    private ImageView[] imageViews;
    private SingleGallery gallery;// 页卡内容
    private GalleryAdapter gallaryadapter;
    private ViewGroup group;
    private FrameLayout f_lay;
    private TextView des_tv;

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.msg_detail);
        gallery = (SingleGallery) findViewById(R.id.mygallery);
        group = (ViewGroup) findViewById(R.id.image_tab_group);
        f_lay = (FrameLayout) findViewById(R.id.f_lay);
        des_tv = (TextView) findViewById(R.id.des_tv);
        // The image frame takes a third of the screen height, so a 1920-pixel-high screen gives a
        // 640-pixel frame.
        f_lay.getLayoutParams().height = (int) (Utility.getScreenHeight(this) * 0.33333333);
    }

    @Override
    protected void initData() {
        setTitle("消息详情");
        showBackBtn();
        // The caller must pass the MessageItem under "KEY_OBJECT"; its id and type choose which
        // detail is fetched.
        MessageBean.MessageItem item = (MessageBean.MessageItem) getIntent().getSerializableExtra("KEY_OBJECT");
        getMsgDetail(item.getINFO_ID(), item.getMSG_TYPE());
    }

    private void getMsgDetail(int ID, int TYPE) {
        try {
            RequestBean bean = new RequestBean();
            LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("infoId", ID);
            paramMap.put("msgType", TYPE);
            bean.setRequestDataMap(paramMap);
            bean.setContext(MessageDetail.this);
            bean.setRequestUrl("getNewsDetail");
            bean.setParseClass(MessageDetailBean.class);
            // The reply is parsed into MessageDetailBean. Error code "0" means success, any other
            // code shows the server's message, and a null result shows a generic server-error
            // toast.
            serverDataManagerhttps.getDataFromServerHttpGet(bean, new DataCallback<MessageDetailBean>() {
                @Override
                public void processData(MessageDetailBean paramObject, String result,
                        boolean paramBoolean) {
                    if (paramObject != null) {
                        if ("0".equals(paramObject.getErrorCode())) {
                            fillADdata(paramObject);
                        } else {
                            showToastShort(paramObject.getErrorMessage());
                        }
                    } else {
                        showToastShort("服务器错误");
                    }
                }

            }, false);
        } catch (Exception e) {
            // Only exceptions raised while building or sending the request are caught here; they
            // are logged and nothing is shown to the user.
            LogTool.e(TAG, e);
        }
    }

    protected void fillADdata(MessageDetailBean paramObject) {
        if (paramObject.getContent().getNewsImagesList() != null
                && paramObject.getContent().getNewsImagesList().size() > 0) {
            // With a non-empty image list each image gets a placeholder bitmap and a 30 by 30 dot,
            // so three images give three placeholders and three dots.
            imageViews = new ImageView[paramObject.getContent().getNewsImagesList().size()];
            for (int i = 0; i < paramObject.getContent().getNewsImagesList().size(); i++) {
                pageViews.add(i, ((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_ad)).getBitmap());
                ImageView imageViewFlag = new ImageView(MessageDetail.this);
                imageViewFlag.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
                imageViewFlag.setImageResource(R.drawable.image_point_selector);
                imageViewFlag.setScaleType(ImageView.ScaleType.CENTER);
                imageViews[i] = imageViewFlag;
                group.addView(imageViews[i]);
            }
        } else {
            // With no images the image frame is hidden, yet one placeholder and one dot are still
            // created so the adapter and the first-dot selection below have an entry to work on.
            f_lay.setVisibility(View.GONE);
            imageViews = new ImageView[1];
            pageViews.add(0, ((BitmapDrawable) this.getResources().getDrawable(R.drawable.default_ad)).getBitmap());
            ImageView imageViewFlag = new ImageView(MessageDetail.this);
            imageViewFlag.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
            imageViewFlag.setImageResource(R.drawable.image_point_selector);
            imageViewFlag.setScaleType(ImageView.ScaleType.CENTER);
            imageViews[0] = imageViewFlag;
            group.addView(imageViews[0]);
        }
        // 设置默认选中的点
        group.getChildAt(0).setSelected(true);

        // The adapter is built over pageViews itself, so later set calls on that list show up
        // after notifyDataSetChanged.
        gallaryadapter = new GalleryAdapter(MessageDetail.this, pageViews);
        gallery.setAdapter(gallaryadapter);
        if (paramObject.getContent().getNewsImagesList() != null) {
            for (int i = 0; i < paramObject.getContent().getNewsImagesList().size(); i++) {
                MessageBean.MessageItem.ImageUrlBean bean = paramObject.getContent().getNewsImagesList().get(i);
                synchronized (bean) {
                    // The full image address is the media server followed by "/uploads/img/" and
                    // the media path.
                    String URL = bean.getMEDIA_SERVER().concat("/uploads/img/" + bean.getMEDIA_PATH());
                    // The loop index is passed as the load id and comes back in onfileLoad, which
                    // ties each download to its placeholder slot; for example, a load started with
                    // id 2 replaces pageViews entry 2.
                    ImageUtil.loadImage(i, URL, bean.getMEDIA_PATH(), null, new OnMyFileLoadListener() {

                        @Override
                        public void onfileLoad(int id, ImageView imgview, Bitmap b) {
                            pageViews.set(id, b);
                            gallaryadapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
        gallery.setVerticalFadingEdgeEnabled(false);
        gallery.setHorizontalFadingEdgeEnabled(false);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Walks every dot, selects only the one whose index equals the gallery position
                // and clears the rest.
                for (int i = 0; i < imageViews.length; i++) {
                    if (position == i) {
                        group.getChildAt(position).setSelected(true);
                    } else {
                        group.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The message text is set whether or not there were any images.
        des_tv.setText(paramObject.getContent().getINFO_MSG());
    }

}
