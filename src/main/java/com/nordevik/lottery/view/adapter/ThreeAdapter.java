/*
 * Supplies an AdapterView with one ball cell for each number from 0 to endNum. Each getView call
 * builds a cell that shows the number and an info line worked out from data by KlUtil.getResult.
 * The cell style is chosen by checking disNums first, then selectedNums, then falling back to the
 * default. Each built view is stored in items by position, and getItem reads from there.
 */
package com.nordevik.lottery.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevik.lottery.util.KlUtil;
import com.lornera.electricity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThreeAdapter extends BaseAdapter {
    private Context context;
    private int endNum;
    private List<Integer> selectedNums;
    private int bgResId;
    private int bgDefaultResId;
    /**
     * Public, so callers fill it directly; because it is checked before selectedNums, a number in
     * both lists gets the not-clickable style.
     */
    public List<Integer> disNums = new ArrayList<Integer>();
    /**
     * Holds the last view built for each position, so getItem returns null for a position that has
     * not been drawn yet.
     */
    public Map<Integer, View> items = new HashMap<Integer, View>();


    private ArrayList<int[]> data;


    /**
     * The background ids stay 0 and data stays null, so cells get no background resource and the
     * info line is hidden.
     */
    public ThreeAdapter(Context context, int endNum, List<Integer> selectedNums) {
        this.context = context;
        this.endNum = endNum;
        this.selectedNums = selectedNums;
    }

    public ThreeAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId) {
        this.context = context;
        this.endNum = endNum;
        this.selectedNums = selectedNums;
        this.bgResId = bgResId;
        this.bgDefaultResId = bgDefaultResId;
    }

    /**
     * data must not be null here, because its size is read straight away.
     */
    public ThreeAdapter(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId, ArrayList<int[]> data) {
        this.context = context;
        this.endNum = endNum;
        this.selectedNums = selectedNums;
        this.bgResId = bgResId;
        this.bgDefaultResId = bgDefaultResId;
        this.data = data;
        
        System.out.println(data.size()+"---------------------------------");
        
        
    }

    @Override
    public int getCount() {
        // Positions run from 0 to endNum, so an endNum of 33 gives 34 cells.
        return endNum + 1;
    }

    @Override
    public Object getItem(int position) {
        return  items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and stored below, so items always holds the newest
        // view for each position.
        View view  = View.inflate(context, R.layout.item_ball, null);
        TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);
        TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);
        RelativeLayout rl_ball = (RelativeLayout) view.findViewById(R.id.rl_ball);
        tv_ball_num.setText(""+position);
        rl_ball.setBackgroundResource(bgDefaultResId);

        if(data != null&&data.size() > 0){
            // The call gets position + 1, so cell 0 passes 1; when data is null or empty, the else
            // branch hides the line but keeps its space.
            String text = KlUtil.getResult(position+1,data);
            tv_ball_info.setText(text);
        }else {
            tv_ball_info.setVisibility(View.INVISIBLE);
        }


        //disNums 中的号码显示为不可点击的样式
        if (disNums.contains(position)){
            view.setBackgroundResource(R.drawable.item_notclick);
            tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
        } else if (selectedNums.contains(position)){
            view.setBackgroundResource(bgResId);
            tv_ball_num.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            view.setBackgroundResource(bgDefaultResId);
            tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
        }

        items.put(position, view);
        return view;
    }

    /**
     * Only the list reference changes; views that are already built keep their old style until
     * getView runs for them again.
     */
    public void setList(List<Integer> list) {
        selectedNums = list;
    }
}
