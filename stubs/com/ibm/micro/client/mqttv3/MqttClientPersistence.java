package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's persistence type. The served Eclipse Paho client keeps
 * in-flight messages in memory, so no members are called through this type.
 */
public interface MqttClientPersistence {
}
