/*
 * Collects one user profile at a time and uploads it through the harvest pipeline. setData
 * validates input and stores it in a static field shared by all callers. asJsonObject turns that
 * profile into the upload body, and saveData writes it to ProfileStorage with a timestamp and then
 * clears it. prepare first retries profiles stored earlier, then sends the current one via the
 * inherited sendData.
 */
package com.networkbench.agent.impl.useraction;

import android.text.TextUtils;

import strings.StringTable;
import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.storage.ProfileStorage;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.Base64Util;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public final class ProfileManager extends AbstractActionHarvest {
	
	private static ProfileManager instance = null;
	private static ProfileData data = null;
	private ProfileManager(){
		context = AgentConfig2.getInstance().getContext();
		// With no context yet, endpoint and storeType stay unset, and setData ignores every call.
		if(context == null){
			return;
		}
		endpoint = StringTable.lookupPair("", "");
		storeType= HarvestMethod.PROFILE;	
	}
	
	@Override
	public JsonObject asJsonObject() {
		JsonObject profileObject = new JsonObject();
		// Returns an empty object when no profile is held, so callers never get null.
		if(data == null){
			return profileObject;
		}
		profileObject.add(StringTable.lookupPair("", ""),
				new JsonPrimitive(data.getProfileId()));
		profileObject.add(StringTable.lookupPair("", ""),
				new JsonPrimitive(data.getProfileName()));
		profileObject.add(StringTable.lookupPair("", ""),
				new JsonPrimitive(data.getCategory()));
		profileObject.add(StringTable.lookupPair("", ""),
				new JsonPrimitive(data.getSource()));
		profileObject.add(StringTable.lookupPair("", ""),
				new JsonPrimitive(data.getTimestamp()));
		// Attributes become a nested JSON object next to the five scalar fields.
		JsonObject attributes = AgentConfig.toJsonObject(data.getAttributes());
		profileObject.add(StringTable.lookupPair("", ""), attributes);
		return profileObject;
		
	}

	@Override
	public void prepare() {
		uploadStoredProfiles();
		sendData();
	}

	@Override
	public synchronized void clearData() {
		data = null;
	}
	
	public void uploadStoredProfiles()
	{
		ProfileStorage profiles = new ProfileStorage(AgentConfig2.getInstance().getContext(), ConfigurationName.PROFILE_DATA_STORE_PATH);
		Map<String, ?> map = profiles.readAll();
		// Nothing stored means no request is made.
		if(map.size()<=0) return;
		AgentLog.logValue(StringTable.lookupPair("", ""));
		for (String key:map.keySet()){
			String receive = (String) map.get(key);
			// The stored value is encoded before sending. Results that are empty or shorter than
			// five characters are skipped and stay in storage.
			receive = Base64Util.encode(receive);
			if(!TextUtils.isEmpty(receive)&&receive.length()>=5){
				HarvestResponse aResponse = Harvest.getInstance().getHarvestConnection().getResponse(receive,storeType);
				// Success, and status codes -1, 460 and 462, all remove the entry so it is not
				// sent again. Any other failure stops the loop, leaving this entry and later ones
				// for the next prepare.
				if (aResponse.isOK()) {//上传成功
					profiles.remove(Base64Util.encode(key));
                }else if(aResponse.getErrorCode().statusCode==-1||aResponse.getErrorCode().statusCode==460||aResponse.getErrorCode().statusCode==462) {
                    profiles.remove(Base64Util.encode(key));
                }else
                    break;
			}
		}
	}
	
	/**
	 * Persists the held profile so a later prepare can upload it, then clears it. Does nothing
	 * when no profile is held.
	 */
	public void saveData(){
		if(data != null){
			String savedSessionData = asJsonObject().toString();
			long timeStamp = System.currentTimeMillis();
			ProfileStorage profiles = new ProfileStorage(AgentConfig2.getInstance().getContext(), ConfigurationName.PROFILE_DATA_STORE_PATH);
			profiles.write(savedSessionData,timeStamp);
			clearData();
		}
	}
	
	public static ProfileManager getInstance(){
		if(instance == null){
			instance = new ProfileManager();
		}
		return instance;
	}
	
	/**
	 * Rejects the whole call and keeps any earlier profile if profileId is empty or if any
	 * attribute key or value fails AgentConfig's checks. Otherwise it replaces the held profile. A
	 * null attributes map skips the checks.
	 */
	public synchronized void setData(String profileId,String profileName,Long timestamp,String category,String source,Map<String, Object> attributes){
		if(context == null){
			return;
		}
		if(TextUtils.isEmpty(profileId)){
			logger.error(StringTable.lookupPair("", ""));
			if(AgentConfig2.getInstance().isDebugEnabled()){
				AgentLog.infoFormat(StringTable.lookupPair("", ""), new Object[0]);
			}
			return;
		}
		if(attributes != null){
			for (String attributeKey : attributes.keySet()) {
				if (!AgentConfig.isValidKey(attributeKey)) {
					logger.error(StringTable.lookupPair("", ""));
					if(AgentConfig2.getInstance().isDebugEnabled()){
						AgentLog.infoFormat(StringTable.lookupPair("", ""), new Object[0]);
					}
					return;
				}
			}
			// Values are checked only after every key has passed.
			for (Object attributeValue : attributes.values()) {
				if (!AgentConfig.isValidValue(attributeValue)) {
					logger.error(StringTable.lookupPair("", ""));
					if(AgentConfig2.getInstance().isDebugEnabled()){
						AgentLog.infoFormat(StringTable.lookupPair("", ""), new Object[0]);
					}
					return;
				}
			}
		}
		data = new ProfileData(profileId,profileName,timestamp,category,source,attributes);
	}

	@Override
	public boolean hasNoData() {
		return data == null;
	}
}
