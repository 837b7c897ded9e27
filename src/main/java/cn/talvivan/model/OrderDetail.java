package cn.talvivan.model;

import java.util.List;

import com.c.a.a.b_2;

/**
 * Holds a ticket list and a single ticket wrapper as separate fields; neither is filled from the
 * other.
 */
public class OrderDetail {
	@b_2(a = "Order")
	private TicketOrder order;
	
	@b_2(a = "ActivWrapper")
	private ActivityDetail activityWrapper;
	
	@b_2(a = "OrderTicketList")
	private List<OrderTicket> orderTicketList;
	
	@b_2(a = "OrderTicketWrapper")
	private OrderTicket orderTicketWrapper;

	@b_2(a = "CreateUser")
	private User createUser;
	
	@b_2(a = "UserAddressModel")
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

	/**
	 * Returned by reference, not copied, so changes to the list affect this detail.
	 */
	public List<OrderTicket> getOrderTicketList() {
		return orderTicketList;
	}

	public void setOrderTicketList(List<OrderTicket> orderTicketList) {
		this.orderTicketList = orderTicketList;
	}

	/**
	 * Delegates to order, so this throws NullPointerException when order is unset.
	 */
	public String getOuid(){
		return order.getOuid();
	}
}
