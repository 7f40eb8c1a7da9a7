/*
 * Response that adds a list of IapPayReal items to the base response fields; the list stays null
 * until it is set.
 */
package com.telsatra.client.http.message;

import java.util.List;

public class IapItemResponse extends BaseResponse {

	private List<IapPayReal> payItemList;

	public List<IapPayReal> getPayItemList() {
		return payItemList;
	}

	public void setPayItemList(List<IapPayReal> payItemList) {
		this.payItemList = payItemList;
	}	
}
