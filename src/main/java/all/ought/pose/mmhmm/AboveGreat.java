package all.ought.pose.mmhmm;

import panel.order.create.fragment.CreateOrderFragment;

/**
 * 市价下单页，同 {@link CreateOrderFragment}
 */
public class AboveGreat extends CreateOrderFragment {
}
