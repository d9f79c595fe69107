/*
 * Supplies a grid of ball cells for the numbers 0 to endNum, each with an optional info line from
 * KlUtil.getResult. The style only tells selected cells from the rest. Cells 0, 1, 2, 25, 26 and
 * 27 are made invisible but still take up their slots. Each view is recorded in items under its
 * position, and getItem reads from there.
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

public class ThreeAdapterSeven extends BaseAdapter {
    private Context context;
    private int endNum;
    private List<Integer> selectedNums;
    private int bgResId;
    private int bgDefaultResId;

    
    private ArrayList<int[]> data;

    /**
     * Filled by getView; a position that has not been drawn yet maps to null.
     */
    private Map<Integer, View> items = new HashMap<Integer, View>();

    /**
     * The background ids stay 0 and data stays null, so no background resource is set and every
     * info line is hidden.
     */
    public ThreeAdapterSeven(Context context, int endNum, List<Integer> selectedNums) {
        this.context = context;
        this.endNum = endNum;
        this.selectedNums = selectedNums;
    }

    public ThreeAdapterSeven(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId) {
        this.context = context;
        this.endNum = endNum;
        this.selectedNums = selectedNums;
        this.bgResId = bgResId;
        this.bgDefaultResId = bgDefaultResId;
    }

    /**
     * data must not be null, because its size is read straight away.
     */
    public ThreeAdapterSeven(Context context, int endNum, List<Integer> selectedNums, int bgResId, int bgDefaultResId, ArrayList<int[]> data) {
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
        // With endNum 27 there are 28 positions, of which 22 stay visible after the hiding step in
        // getView.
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
        View view  = View.inflate(context, R.layout.item_ball, null);
        TextView tv_ball_num = (TextView) view.findViewById(R.id.tv_ball_num);

        TextView tv_ball_info = (TextView) view.findViewById(R.id.tv_ball_info);

        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_ball);

        tv_ball_num.setText(""+position);


        if(data != null&&data.size() > 0){
            // The call gets position + 1, so cell 0 passes 1; when data is null or empty, the line
            // is hidden instead.
            String text = KlUtil.getResult(position+1,data);
            tv_ball_info.setText(text);
        }else {
            tv_ball_info.setVisibility(View.INVISIBLE);
        }

        // selectedNums must not be null, because it is checked for every cell.
        if (selectedNums.contains(position)){
            view.setBackgroundResource(bgResId);
            tv_ball_num.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            tv_ball_num.setTextColor(context.getResources().getColor(R.color.red));
            view.setBackgroundResource(bgDefaultResId);
        }

        // INVISIBLE keeps the slot, so the later numbers stay in their grid columns; this check
        // runs after styling, so a selected number here is still hidden.
        if(position ==0||position==1||position==2||position==25||position==26||position==27){
            view.setVisibility(View.INVISIBLE);
        }

        items.put(position,view);
        return view;
    }

    /**
     * Only swaps the list reference; cells are restyled the next time getView runs for them.
     */
    public void setList(List<Integer> list) {
        selectedNums = list;
    }
}
