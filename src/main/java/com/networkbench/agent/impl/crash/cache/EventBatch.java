/*
 * Wraps an already serialised array of events in the same envelope CrashEventQueue builds: a fixed
 * first field, the interval, an adjusted current time, device data and then the events.
 */
package com.networkbench.agent.impl.crash.cache;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class EventBatch extends HarvestableObject
{
  private static final int DEFAULT_INTERVAL = 60;
  public JsonArray events;
  /**
   * Set to 60 by the constructor; unlike the queue, this class has no setter for it.
   */
  public int interval;

  public EventBatch(JsonArray paramJsonArray)
  {
    this.events = paramJsonArray;
    this.interval = 60;
  }

  @Override
  public JsonObject asJsonObject()
  {
    JsonObject localJsonObject = new JsonObject();
    localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive( wc.a_2.a("", "") ) );
    localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Integer.valueOf(this.interval)) );
    // Timestamp is taken when the batch is serialised, through the agent's time adjustment, not
    // when the batch was created.
    localJsonObject.add( wc.a_2.a("", ""), new JsonPrimitive(Long.valueOf(AgentConfig2.getInstance().adjustTimeMillis(System.currentTimeMillis()))) );
    localJsonObject.add( wc.a_2.a("", ""), NBSAgent.getDeviceData().asJson());
    // The caller's array is placed in the object as it was passed in.
    localJsonObject.add( wc.a_2.a("", ""), this.events);
    return localJsonObject;
  }
}
