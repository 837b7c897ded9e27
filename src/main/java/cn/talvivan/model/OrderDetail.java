/*
 * Gathers what one order response holds: the TicketOrder, its ActivityDetail, a list of
 * OrderTicket entries plus a single OrderTicket under OrderTicketWrapper, the creating User and an
 * Address. Gson fills each field from its key, and any absent part is null. getOuid reaches the
 * order id through the order part.
 */
package cn.talvivan.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrderDetail {
	@SerializedName("Order")
	private TicketOrder order;
	
	@SerializedName("ActivWrapper")
	private ActivityDetail activityWrapper;
	
	/**
	 * Both the list and the single wrapper are kept; this class does not relate them or check that
	 * the single one appears in the list.
	 */
	@SerializedName("OrderTicketList")
	private List<OrderTicket> orderTicketList;
	
	@SerializedName("OrderTicketWrapper")
	private OrderTicket orderTicketWrapper;

	@SerializedName("CreateUser")
	private User createUser;
	
	@SerializedName("UserAddressModel")
	private Address userAddressModel;
	
	public Address getUserAddressModel() {
		return userAddressModel;
	}

	public void setUserAddressModel(Address userAddressModel) {
		this.userAddressModel = userAddressModel;
	}

	public OrderTicket getOrderTicketWrapper() {
		return orderTicketWrapper;
	}

	public void setOrderTicketWrapper(OrderTicket orderTicketWrapper) {
		this.orderTicketWrapper = orderTicketWrapper;
	}

	public User getCreateUser() {
		return createUser;
	}

	public void setCreateUser(User createUser) {
		this.createUser = createUser;
	}

	public TicketOrder getOrder() {
		return order;
	}

	public void setOrder(TicketOrder order) {
		this.order = order;
	}

	public ActivityDetail getActivityWrapper() {
		return activityWrapper;
	}

	public void setActivityWrapper(ActivityDetail activityWrapper) {
		this.activityWrapper = activityWrapper;
	}

	public List<OrderTicket> getOrderTicketList() {
		return orderTicketList;
	}

	public void setOrderTicketList(List<OrderTicket> orderTicketList) {
		this.orderTicketList = orderTicketList;
	}

	/**
	 * Requires order to be non-null: a response without an Order key makes this throw
	 * NullPointerException.
	 */
	public String getOuid(){
		return order.getOuid();
	}
}
