/*
 * Declares a list type of plain Object elements on top of BaseList, adding no members.
 */
package chart.holder;

import base.BaseList;

public class ChartHolder extends BaseList<Object> {
}
