/*
 * Lists bill orders newest first, choosing an icon and title per order type and building date and
 * status text. Orders of types below 6 take their date, amount and status from the bill bean. Type
 * 6 orders take all of this from the attached lottery ticket. The constructor sorts the list it is
 * given and keeps that same list. getView catches any exception and logs it, so a bad record
 * leaves a partly filled row instead of ending the list.
 */
package com.lornera.electricity.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevik.lottery.domain.Ticket;
import com.lornera.electricity.R;
import com.lornera.electricity.domain.BillParserBean;
import com.lornera.elementlib.common.LogTool;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BillAdapter extends BaseAdapter {
	private final String TAG = BillAdapter.class.getSimpleName();
    private Context context;
    /**
     * This is the same list object the constructor received, already sorted. It is public, so
     * outside changes show up on the next redraw.
     */
    public List<BillParserBean.BillContentParserBean> list;
	public BillAdapter(Context context, List<BillParserBean.BillContentParserBean> list) {
		super();
		this.context = context;
		// Sorts the caller's list in place, descending by the ORDER_TIMES string. For times in the
		// parsed "yyyy-MM-dd ..." form, reverse lexical order is newest-first order.
		Collections.sort( list, new Comparator<BillParserBean.BillContentParserBean>() {
			@Override
			public int compare(BillParserBean.BillContentParserBean lhs,
			                   BillParserBean.BillContentParserBean rhs) {
				return rhs.getORDER_TIMES().compareTo(lhs.getORDER_TIMES());
			}
		} );
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BillParserBean.BillContentParserBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        try {
	    	if (convertView == null) {
	    		convertView = View.inflate(context, R.layout.bill_item, null);
	    	}
	    	
	    	ImageView iconIV = (ImageView) convertView.findViewById(R.id.bill_item_icon);
	    	TextView titleTV = (TextView) convertView.findViewById(R.id.bill_item_title);
	    	TextView moneyTV = (TextView) convertView.findViewById(R.id.bill_item_money);
	    	TextView dateTV = (TextView) convertView.findViewById(R.id.bill_item_date);
	    	TextView statusTV = (TextView) convertView.findViewById(R.id.bill_item_status);
	    	// Recycled rows still hold text from their previous item. Clearing it first keeps old
	    	// values from showing through when a branch below sets only some fields, or when an
	    	// exception stops binding partway.
	    	titleTV.setText("");
	    	dateTV.setText("");
	    	statusTV.setText("");
	    	
	    	BillParserBean.BillContentParserBean itemBean = list.get(position);

            Ticket ticket = null;
            String descrip = null;
	    	// Types 1 and 2 fall through to the same traffic-fine branch. Unlisted types keep the
	    	// cleared, empty title.
	    	switch (itemBean.getORDER_TYPE()) {
			case 1:
			case 2://交通罚款
				iconIV.setImageResource(R.drawable.bill_trafficlogo);
		    	titleTV.setText("交通罚款\n驾档编号 "+itemBean.getDRIVE_NUMBER());
				break;
			case 3://缴电费
				iconIV.setImageResource(R.drawable.bill_electricitylogo);
		    	titleTV.setText("缴电费\n用户编号 "+itemBean.getACCOUNT_NUMBER());
				break;
			case 4://有线电视
				iconIV.setImageResource(R.drawable.pay_electricity_bills);
		    	titleTV.setText("有线电视 \n客户编号 "+itemBean.getACCOUNT_NUMBER());
				break;
			case 5://电话缴费
				iconIV.setImageResource(R.drawable.bill_call);
		    	titleTV.setText("电话缴费 \n电话号码 "+itemBean.getTELEPHONE() );
				break;
			case 6://彩票订单
				ticket = itemBean.getTicket();
				iconIV.setImageResource(R.drawable.bill_caipiao_logo );
                String gameName = null;
                // The game id is text. "B001" is mapped to case 4, and any other id must parse as
                // an integer or a NumberFormatException is caught below. An id outside the listed
                // cases leaves gameName null.
                switch ("B001".equals( ticket.getGameId() ) ? 4 : Integer.parseInt( ticket.getGameId() )){
                    case 1://  双色球
                        gameName = "双色球";
                        break;
                    case 2://	3D
                        gameName = "3D";
                        break;
                    case 3://七乐彩
                        gameName = "七乐彩";
                        break;
                    case 4:
                        gameName = "";
                        // Rewrites the ticket's id, so a numeric id of "4" is stored back as
                        // "B001".
                        ticket.setGameId( "B001" );
                        break;
                    case 5://时时彩
                        gameName = "时时彩";
                        break;
                    case 6://快乐十分
                        gameName = "快乐十分";
                        break;
                    case 110://11选5
                        gameName = "11选5";
                        break;
                    case 111://泳坛夺金
                        gameName = "泳坛夺金";
                        break;
                }
				titleTV.setText("娱彩票  \n"+gameName);
				break;
			default:
				break;
			}
	    	
	    	// Only types below 6 use the bill's own ORDER_TIMES, ORDER_MONEY and ORDER_STATUS. The
	    	// ticket branch depends on the ticket set in case 6 above.
	    	if(itemBean.getORDER_TYPE() < 6){
	    		// A string such as "2020-03-05 10:20:30" is shown as "03-05". A time that does not
	    		// match the pattern throws ParseException, leaving the date and status empty.
	    		Date date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse( itemBean.getORDER_TIMES() );
		    	dateTV.setText(new SimpleDateFormat("MM-dd").format(date)+"   金额："+itemBean.getORDER_MONEY() );
		    	// Only statuses 0 and 1 have labels; any other value leaves the status text empty.
		    	switch (itemBean.getORDER_STATUS()) {
		    	case 0:
		    		statusTV.setText("未完成");
		    		break;
		    	case 1:
		    		statusTV.setText("已完成");
		    		break;
		    	default:
		    		break;
		    	}
	    	}else if( itemBean.getORDER_TYPE() == 6){
                dateTV.setText( ticket.getDate() + "\n投注金额"+ticket.getMoney()+"元" );

                // The status is chosen from the drawn flag, the reward, the remaining issues and
                // the auto amount. For example, a drawn ticket with reward 20, 3 remaining issues
                // and an auto amount of 0 takes the last winning branch and shows the win of 20
                // and the 3 remaining. With an auto amount above 0, it shows the win and the
                // stopped follow-up instead.
                if( ticket.isIskaijiang() ) {
                    if(ticket.getReward() == 0){
                        if(ticket.getRemainIssues() == 0)
                            descrip= "已开奖\n未中奖";
                        else
                            descrip = "已开奖\n未中奖\n追期剩余"+ticket.getRemainIssues();
                    }else if(ticket.getReward() != 0){
                        if(ticket.getRemainIssues() == 0)
                            descrip= "已开奖\n中奖"+ticket.getReward()+"元";
                        else {
                            if(ticket.getAutoMoney() > 0)
                                descrip = "中奖"+ticket.getReward()+"元\n追期停止";
                            else
                                descrip = "已开奖\n中奖"+ticket.getReward()+"元\n追期剩余"+ticket.getRemainIssues();
                        }
                    }
                } else {
                    if(ticket.getRemainIssues() ==	 0 )
                        descrip = "未开奖";
                    else if(ticket.getRemainIssues() != 0 )
                        descrip = "未开奖\n追期剩余"+ticket.getRemainIssues();
                }
                statusTV.setText( descrip );
            }
        } catch (Exception e) {
            // Parse, number-format and null-reference failures all end here. The partly bound row
            // is still returned.
            LogTool.e(TAG,e);
        }
		return convertView;
	}

}
