/*
 * Shows messages newest first, each with its text, its date and an optional picture. setList sorts
 * the given list in place, descending by the date string, and getView reads that list. getView
 * binds only when the type is 9, recycling rows through a ViewHolder stored as the view's tag. The
 * picture is requested from ImageUtil using a URL built from the first media entry, and the
 * callback puts the returned bitmap into the view it is handed.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornera.electricity.R;
import com.lornera.electricity.common.ImageUtil;
import com.lornera.electricity.control.listener.OnMyFileLoadListener;
import com.lornera.electricity.domain.MessageBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * A single holder field is shared by all getView calls and is overwritten on each bind. It
	 * holds only the row currently being bound.
	 */
	private ViewHolder holder;
	private int type;
	
	class ViewHolder{
		ImageView img;
		TextView tv1, tv2;
	}
	
	public MessageAdapter(Context context, int type){
		this.context= context;
		this.type = type;
	}
	
	private List<MessageBean.MessageItem> list;
	public void setList(List<MessageBean.MessageItem> list2) {
        // Sorts the caller's list in place before keeping it, by reverse comparison of the
        // INFO_DATES strings.
        Collections.sort( list2, new Comparator<MessageBean.MessageItem>() {
            @Override
            public int compare(MessageBean.MessageItem lhs, MessageBean.MessageItem rhs) {
                return rhs.getINFO_DATES().compareTo( lhs.getINFO_DATES() );
            }
        } );
		list = list2;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only type 9 inflates and binds a row. For any other type, the view passed in is returned
		// without being touched.
		switch (type) {
		case 9:
			
			holder = new ViewHolder();
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.msg_item, null);
	    		holder.img = (ImageView)convertView.findViewById(R.id.img);
	    		holder.tv1 = (TextView)convertView.findViewById(R.id.tv1);
	    		holder.tv2 = (TextView)convertView.findViewById(R.id.tv2);
	    		convertView.setTag(holder);
	    	}else{
	    		// A recycled view already carries its holder in its tag, so the lookups by id are
	    		// skipped.
	    		holder = (ViewHolder) convertView.getTag();
	    	}
			
			final MessageBean.MessageItem item = list.get(position);
			
			// Removes every space from the message text before showing it.
			holder.tv1.setText(item.getINFO_MSG().replaceAll(" ", ""));
			holder.tv2.setText(item.getINFO_DATES());
		
			// The image view is made visible again because a recycled row may have hidden it for
			// an item without pictures.
			holder.img.setVisibility(View.VISIBLE);
			
			// Holds the item's lock while its image list is checked and the load is started. The
			// list is read several times in this block.
			synchronized (item) {
				if(item.getNewsImagesList()!=null&&item.getNewsImagesList().size()>0){
				
					// The URL joins the media server, "/uploads/img/" and the media path of the
					// first image only. The media path and the row position are also passed to
					// ImageUtil.
					ImageUtil.loadImage(position, item.getNewsImagesList().get(0).getMEDIA_SERVER().concat("/uploads/img/"+item.getNewsImagesList().get(0).getMEDIA_PATH()), item.getNewsImagesList().get(0).getMEDIA_PATH(), holder.img, new OnMyFileLoadListener() {
						@Override
						public void onfileLoad(int indexAll, ImageView imgview, Bitmap bitmap) {
							imgview.setImageBitmap(bitmap);
						}
					});
				
				}else{	
					holder.img.setVisibility(View.GONE);
				}
			}
			
			break;

		default:
			break;
		}
		
		return convertView;
	}

}
