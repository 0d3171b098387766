package task;

import orders.OrderList;

/**
 * 任务列表，同 {@link OrderList}
 */
public class TaskList extends OrderList {
}
