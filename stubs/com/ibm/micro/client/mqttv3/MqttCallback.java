package com.ibm.micro.client.mqttv3;

/**
 * Stand-in for the IBM MQTT v3 client's callback interface; MqttClient feeds it from the served
 * Eclipse Paho client.
 */
public interface MqttCallback {

	void connectionLost(Throwable cause);

	void messageArrived(MqttTopic topic, MqttMessage message) throws Exception;

	void deliveryComplete(MqttDeliveryToken token);
}
