/*
 * Holds a paged list response. Data carries the paging counts and the list of Result entries, and
 * each entry has text, a link, a read flag and a click type. Boxed fields may be null.
 */
package all.frequency.clinic.conviction;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class UrgeBadly extends ClearlyVisitor {

	
	public Data data;
	public static class Data {

		
		public Integer totalSize;
		
		public Integer totalPage;
		
		public List<Result> result;
		
		public Integer pageSize;
		
		public Integer pageNo;

	}
	
	
	public static class Result {

		
		public String updateDate;
		
		public String symbolId;
		
		public String title;
		
		public String url;
		
		public Boolean isRead;
		
		public String content;
		
		public Integer id;
		
		public String clickType;

		
	}



}
