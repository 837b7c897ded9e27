/*
 * A ticket picker view: a horizontal list of dates, and for the chosen date one segment per time
 * entry, each holding one row per ticket with plus and minus buttons. Setup runs in order: bind()
 * inflates the layout, then setActivWrapper() builds the date list and selects the first date, and
 * selectTimeSlot() rebuilds the segments. Counts and names of the chosen tickets live in static
 * maps shared by every instance. Every row reads and writes those maps, so at most one ticket key
 * is selected at a time, and the maps are read back through getSelectedTickets() and
 * getSelectedTicketDict().
 */
package cn.talvivan.android.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvivan.android.R;
import cn.talvivan.android.adapter.ChooseTimeAdapter;
import cn.talvivan.android.user.dialog.TicketInfoDialog;
import cn.talvivan.model.ActivityDetail;
import cn.talvivan.model.Product;
import cn.talvivan.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketPaySegment extends LinearLayout {
	private Context context;
	private View rootView;
	private ActivityDetail plan;
	/**
	 * Static and shared by all instances: maps each selected ticket key to its count, and rows
	 * rebuilt later read their starting count from here.
	 */
	private static Map<String, Integer> selectedTicketCounts = new HashMap<>();
	private static Map<String, String> selectedTicketNames = new HashMap<>();
	/**
	 * Segments currently on screen, also static; addTicket() walks this list to redraw every row
	 * after the selection is reset.
	 */
	private static List<TicketSegment> ticketSegments = new ArrayList<>();
	@BindView(R.id.ticket_segment_container) LinearLayout ticketSegmentContainer;
	@BindView(R.id.plan_choose_time) RecyclerView planChooseTime;
	@BindView(R.id.choose_time_go) TextView chooseTimeGo;
	@BindView(R.id.view_group) LinearLayout viewGroup;
	private ChooseTimeAdapter timeAdapter;
	private List<ActivityDetail.DateSlot> timeSlots;
	private List<String> timeSlotNames = new ArrayList<>();
	/**
	 * Holds this view's segments while it is detached from the window, so they can be put back
	 * into the shared list on reattach.
	 */
	private List<TicketSegment> detachedSegments = new ArrayList<>();


	public TicketPaySegment(Context context) {
		super(context);
	}

	public TicketPaySegment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TicketPaySegment(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@SuppressLint("NewApi") public TicketPaySegment(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The constructors without a plan do not call bind(), so the bound fields stay null until
	 * bind() is called.
	 */
	public TicketPaySegment(Context context, ActivityDetail plan){
		super(context);
		bind(context, plan);
	}

	public void bind(Context context, ActivityDetail plan){
		this.context = context;
		this.plan = plan;
		// The layout is inflated with attachToRoot false so that ButterKnife can bind fields from
		// it before it is added as this view's only child.
		rootView = LayoutInflater.from(this.context).inflate(R.layout.item_ticket_choose, this, false);
		ButterKnife.bind(this,rootView);
		addView(rootView);
	}

	/**
	 * Needs bind() to have run first, because refreshView() uses the bound views and the context.
	 */
	public void setActivWrapper(ActivityDetail plan) {
		this.plan = plan;
		refreshView();
	}

	private void refreshView() {
		// Only types 1 and 2 change the prompt text; any other value leaves it as it was.
		if(plan.getActivity().getChooseTimeType() == 1) {
			chooseTimeGo.setText(context.getResources().getString(R.string.choose_time_go1));
		}else if(plan.getActivity().getChooseTimeType() == 2) {
			chooseTimeGo.setText(context.getResources().getString(R.string.choose_time_go2));
		}
		timeSlotNames.clear();
		// The date list stays hidden, and no segments are rebuilt, when the plan has a null or
		// empty date list.
		viewGroup.setVisibility(GONE);
		planChooseTime.setFocusable(false);

		if(plan.getDateTimeTicketList()!=null && !plan.getDateTimeTicketList().isEmpty()){
			viewGroup.setVisibility(VISIBLE);
			LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
			layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
			planChooseTime.setLayoutManager(layoutmanager);
			timeSlots = plan.getDateTimeTicketList();
			for (ActivityDetail.DateSlot data: timeSlots) {
				timeSlotNames.add(data.getDate());
			}
			timeAdapter = new ChooseTimeAdapter(context, timeSlotNames, 0);
			planChooseTime.setAdapter(timeAdapter);
			// The first slot is selected without clearing, so counts chosen earlier survive a
			// rebuild.
			selectTimeSlot(timeSlotNames.get(0), false);
		}
	}

	/**
	 * timeSlots must already be set by refreshView(). The first slot whose date equals the given
	 * name is used; with no match nothing is rebuilt, but cleanSelection is still applied to the
	 * existing segments.
	 */
	public void selectTimeSlot(String timeSlotName, boolean cleanSelection) {
		ActivityDetail.DateSlot timeSlot = null;
		for(ActivityDetail.DateSlot candidate: timeSlots){
			if(candidate.getDate().equals(timeSlotName)) { timeSlot = candidate; break; }
		}
		if(timeSlot != null) {
			ticketSegments.clear();
			ticketSegmentContainer.removeAllViews();
			int days = timeSlot.getTimeTicketList().size();
			ticketSegments.clear();
			ticketSegmentContainer.removeAllViews();
			// Builds one segment for each time entry of the slot, in list order. Before each add
			// the list size is that entry's index, so three entries give segments for indexes 0, 1
			// and 2.
			while(ticketSegments.size() < days){
				TicketSegment segment = new TicketSegment(context, ticketSegmentContainer, plan);
				if(ticketSegments.size() < days){
					segment.setRootVisibility(View.VISIBLE);
					segment.bindDay(timeSlot.getTimeTicketList().get(ticketSegments.size()));
				}
				else{
					segment.setRootVisibility(View.GONE);
				}
				ticketSegments.add(segment);
				ticketSegmentContainer.addView(segment.getRootView());
			}
		}
		// Clearing the shared maps and then redrawing every row sets each displayed count back to
		// 0.
		if(cleanSelection) {
			selectedTicketCounts.clear();
			selectedTicketNames.clear();
			for (TicketSegment segment : ticketSegments) {
				segment.refreshSelection();
			}
		}
	}

	public Map<String, Integer> getSelectedTickets(){
		// Returns the shared map itself, so later selection changes show up in what the caller
		// holds.
		return selectedTicketCounts;
	}

	public Map<String, String> getSelectedTicketDict(){
		return selectedTicketNames;
	}

	public List<TicketSegment> getTicketSegmentList() {
		return ticketSegments;
	}

	public View getView() { return rootView; }

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(!detachedSegments.isEmpty()) {
			ticketSegments.clear();
			ticketSegments.addAll(detachedSegments);
			detachedSegments.clear();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Segments are moved aside only while the first one still sits in this view's container,
		// so segments that were replaced by another rebuild are left alone.
		if(ticketSegmentContainer != null && !ticketSegments.isEmpty() && ticketSegments.get(0).getRootView().getParent() == ticketSegmentContainer) {
			detachedSegments.addAll(ticketSegments);
			ticketSegments.clear();
		}
	}



	/**
	 * One time entry of the chosen date: a time label above one row per ticket.
	 */
	static class TicketSegment {
		private View rootView;
		private ActivityDetail plan;
		private List<Product> tickets = new ArrayList<>();
		private List<TicketChooseSegment> chooseSegments = new ArrayList<>();
		private Context context;
		@BindView(R.id.plan_ticket_date) TextView planTicketDate;
		@BindView(R.id.plan_ticket_info) LinearLayout planTicketInfo;

		public TicketSegment(Context context, ViewGroup parent, ActivityDetail plan) {
			this.context = context;
			this.plan = plan;
			// Inflated against parent for layout parameters but not attached; selectTimeSlot()
			// adds the view itself.
			rootView = LayoutInflater.from(this.context).inflate(R.layout.item_activ_ticket_segment, parent, false);
			ButterKnife.bind(this, rootView);
		}

		/**
		 * Looks up each listed ticket's Product in the plan's ticket map by its getTuid() value.
		 * tickets keeps the same order as the list, and addTicketItems() depends on that order.
		 */
		public void bindDay(ActivityDetail.TimeSlot slots) {
			tickets.clear();
			for(ActivityDetail.ChatRoom slot: slots.getTicketList()) {
				String ticketId = slot.getTuid();
				Product ticket = plan.getTicketMap().get(ticketId);
				tickets.add(ticket);
			}
			planTicketDate.setText(slots.getTime());
			addTicketItems(slots);
		}

		/**
		 * Pairs tickets.get(i) with list entry i, so bindDay() must fill tickets first; new rows
		 * are appended to planTicketInfo and to chooseSegments.
		 */
		public void addTicketItems(ActivityDetail.TimeSlot day) {
			for(int i = 0; i < day.getTicketList().size(); ++i) {
				TicketChooseSegment seg = new TicketChooseSegment(context, tickets.get(i), day.getTicketList().get(i), planTicketInfo);
				chooseSegments.add(seg);
				planTicketInfo.addView(seg.getRootView());
			}
		}

		public void refreshSelection() {
			for(TicketChooseSegment seg : chooseSegments) {
				seg.refreshCount();
			}
		}

		public View getRootView() { return rootView; }

		public void setRootVisibility(int visibility) { rootView.setVisibility(visibility); }

		/**
		 * One ticket row, showing its name, price and sold-out state, with buttons that change
		 * that ticket's count in the shared maps.
		 */
		static class TicketChooseSegment {
			private View rootView;
			private Product ticket;
			private ActivityDetail.ChatRoom ticketItem;
			private Context context;
			@BindView(R.id.ticket_info) View ticketInfo;
			@BindView(R.id.ticket_name) TextView ticketName;
			@BindView(R.id.ticket_price) TextView ticketPrice;
			@BindView(R.id.ticket_price_old) TextView ticketPriceOld;
			@BindView(R.id.ticket_price_img) ImageView ticketPriceImg;
			@BindView(R.id.ticket_refund) LinearLayout ticketRefund;
			@BindView(R.id.ticket_sale_out) LinearLayout ticketSaleOutView;
			@BindView(R.id.ticket_select_num) LinearLayout ticketSelectNumView;
			@BindView(R.id.add_num) ImageButton addNum;
			@BindView(R.id.ticket_num) TextView ticketNum;
			@BindView(R.id.reduce_num) ImageButton reduceNum;

			private int ticketCount;

			public TicketChooseSegment(Context context, Product ticket, ActivityDetail.ChatRoom ticketItem, ViewGroup parent) {
				this.context = context;
				rootView = LayoutInflater.from(this.context).inflate(R.layout.item_ticket, parent, false);
				ButterKnife.bind(this, rootView);
				this.ticket = ticket;
				// ticket and ticketItem are assigned before initViews(), which reads both of them.
				this.ticketItem = ticketItem;
				initViews();
			}

			private void initViews(){
				// Reading the count first lets a rebuilt row show the selection it had before the
				// rebuild.
				refreshCount();
				ticketName.setText(ticket.getName());
				// setFlags replaces every paint flag with strike-through plus anti-alias, so the
				// old price is drawn crossed out.
				ticketPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				if(ticket.isFlashSale()){
					ticketPrice.setText(""+ticket.getFlashPrice());
					ticketPriceOld.setText(""+ticket.getPrice());
					ticketPriceOld.setVisibility(View.VISIBLE);
				}else{
					ticketPrice.setText(""+ticket.getPrice());
					ticketPriceOld.setVisibility(View.GONE);
				}
				updateReduceButton(ticketCount, reduceNum);
				reduceNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// At count 0 removeTicket() changes nothing, and this button is disabled
						// at 0 anyway.
						removeTicket(ticketItem.getDuid());
						refreshCount();
					}
				});
				addNum.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ticket.isFlashSale()){
							// flash sale tickets can only be added while the sale window is open
							if (CommonUtils.parseTime(CommonUtils.getCurrentTime()) < CommonUtils.parseTime(ticket.getFlashEndTime())  && CommonUtils.parseTime(CommonUtils.getCurrentTime()) > CommonUtils.parseTime(ticket.getFlashStartTime())) {
								// The count must stay below both limits. With a buy limit of 4, a
								// flash stock of 2 and a count of 2, the add is refused and a
								// toast is shown.
								if (ticketCount < ticket.getUserBuyLimit() && ticketCount < ticket.getFlashStock()) {
									addTicket(ticketItem.getDuid(), ticket.getTuid());
									refreshCount();
								} else {
									CommonUtils.showToastRes(TicketSegment.TicketChooseSegment.this.context, R.string.worry_flash_pay2);
								}
							} else {
								CommonUtils.showToastRes(TicketSegment.TicketChooseSegment.this.context, R.string.worry_flash_pay1);
							}
						}else{
							if(ticketCount < ticket.getUserBuyLimit()){
								addTicket(ticketItem.getDuid(), ticket.getTuid());
								refreshCount();
							}else {
								// For regular tickets only the per-user buy limit applies, and the
								// toast names that limit.
								CommonUtils.showToast(TicketSegment.TicketChooseSegment.this.context, "每人限购" + ticket.getUserBuyLimit() + "张");
							}
						}
					}
				});
				ticketNum.setOnClickListener(null);
				ticketInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TicketInfoDialog ticketInfoDialog = new TicketInfoDialog(context, ticket);
						ticketInfoDialog.show();
						// The window size is set after show(), at 90% of the screen width and 70%
						// of its height; on a 1080-pixel-wide screen that is 972 pixels.
						Window dialogWindow = ticketInfoDialog.getWindow();
						WindowManager.LayoutParams lp = dialogWindow.getAttributes();
						DisplayMetrics d = context.getResources().getDisplayMetrics();
						lp.width = (int) (d.widthPixels * 0.9);
						lp.height = (int) (d.heightPixels * 0.7);
						dialogWindow.setAttributes(lp);
					}
				});
				// Only a stock of exactly 0 hides the count controls and shows the sold-out view.
				if(ticket.getStock() == 0) {
					ticketSaleOutView.setVisibility(VISIBLE);
					ticketSelectNumView.setVisibility(GONE);
				} else {
					ticketSaleOutView.setVisibility(GONE);
					ticketSelectNumView.setVisibility(VISIBLE);
				}
			}

			public void refreshCount() {
				ticketCount = getCount(ticketItem.getDuid());
				ticketNum.setText("" + ticketCount);
				updateReduceButton(ticketCount, reduceNum);
			}

			/**
			 * The minus button is enabled only when the count is above 0.
			 */
			private void updateReduceButton(int c, ImageButton button) {
				if(c > 0) {
					button.setEnabled(true);
					button.setImageResource(R.drawable.new_reduce_click);
				}else {
					button.setEnabled(false);
					button.setImageResource(R.drawable.new_reduce);
				}
			}

			public void addTicket(String ticketId, String ticketName) {
				// selecting a different ticket resets the whole selection
				if(!selectedTicketCounts.containsKey(ticketId) || !selectedTicketNames.get(ticketId).equals(ticketName)) {
					selectedTicketCounts.clear();
					selectedTicketNames.clear();

					for(TicketSegment segment : ticketSegments) {
						segment.refreshSelection();
					}
				}

				// Read after any reset above, so after a reset this starts again from 0.
				int old = getCount(ticketId);
				selectedTicketCounts.put(ticketId, old+1);
				selectedTicketNames.put(ticketId, ticketName);
			}

			public void removeTicket(String ticketId) {
				int old = getCount(ticketId);
				// A count of 1 or less removes the key from both maps, so no entry is ever left
				// with a count of 0.
				if(old <= 1) {
					selectedTicketCounts.remove(ticketId);
					selectedTicketNames.remove(ticketId);
				}else {
					selectedTicketCounts.put(ticketId, old-1);
				}
			}

			public int getCount(String ticketId) {
				if(selectedTicketCounts.containsKey(ticketId)) {
					return selectedTicketCounts.get(ticketId);
				}else{
					return 0;
				}
			}

			public View getRootView() { return rootView; }
		}
	}

}
