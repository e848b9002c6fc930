package fr.inria.lille.adam.events.outEvents;

import java.io.Serializable;

/** Representation of the resulting alert about ongoing earthquake. */
public class EarthquakeAlertEvent implements Serializable {

	/** Universally unique identifier of the serializable object. */
	private static final long serialVersionUID = -1132797280805726112L;

	/** Attribute to distinguish between sent events. */
	protected String uniqueId = "";

	/** Attribute to store timestamp of the event generation (as a string). */
	protected String time = "";

	/**
	 * Attribute to store actual alert message (generated when the CEP detects
	 * series of ShakeEvents).
	 */
	protected String alertMessage = "";

	/** Attribute to store magnitude (value in the Richter notation). */
	protected double magnitude;

	/**
	 * Method to generate EarthquakeAlertEvent (with all the modifiable
	 * attributes specified manually).
	 * 
	 * @param uniqueId
	 *            Event's unique identifier;
	 * @param time
	 *            timestamp of the event generation;
	 * @param alertMessage
	 *            event's alert message;
	 * @param magnitude
	 *            event's magnitude value.
	 */
	public EarthquakeAlertEvent(String uniqueId,
			String time, String alertMessage, double magnitude) {
		// Values are stored as given without checks; a null field shows up as "null" in the
		// generated strings.
		super();
		this.uniqueId = uniqueId;
		this.time = time;
		this.alertMessage = alertMessage;
		this.magnitude = magnitude;
	}

	/**
	 * Method to obtain unique identifier of the event.
	 * 
	 * @return unique identifier of the event (as a string)
	 */
	public String getUniqueId() {
		return uniqueId;
	}

	/**
	 * Method to set unique identifier of the event.
	 * 
	 * @param uniqueId
	 *            to set
	 */
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	/**
	 * Method to obtain timestamp of the event.
	 * 
	 * @return timestamp of the event generation (as a string)
	 */
	public String getTime() {
		return time;
	}

	/**
	 * Method to set timestamp of the event.
	 * 
	 * @param time
	 *            - timestamp of the event
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Method to obtain the alert message generated when the set of incoming
	 * ShakeEvent matches the pattern.
	 * 
	 * @return alert message as a single string
	 */
	public String getAlertMessage() {
		return alertMessage;
	}

	/**
	 * Method to set alert message generated when the set of incoming
	 * ShakeEvent matches the pattern.
	 * 
	 * @param alertMessage
	 *            to set
	 */
	public void setAlertMessage(String alertMessage) {
		this.alertMessage = alertMessage;
	}

	/**
	 * Method to obtain magnitude of the event.
	 * 
	 * @return magnitude of the event (in the Richter notation)
	 */
	public double getMagnitude() {
		return magnitude;
	}

	/**
	 * Method to set magnitude of the event (in the Richter notation).
	 * 
	 * @param magnitude
	 *            of the event (in the Richter notation)
	 */
	public void setMagnitude(double magnitude) {
		this.magnitude = magnitude;
	}

	/** Method to present the EarthquakeAlertEvent in the XML format. */
	public String toXML() {
		// The alert message is free text, so its markup characters are escaped.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
				+ "<EarthquakeAlertEvent xmlns=\"http://adam.lille.inria.fr/EventType\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xsi:schemaLocation=\"http://adam.lille.inria.fr/EventType EventType.xsd\">"
				+ "<uniqueId>" + this.uniqueId + "</uniqueId>" + "<time>"
				+ this.time + "</time>" + "<alertMessage>" + escapeXml(this.alertMessage)
				+ "</alertMessage>" + "<magnitude>" + this.magnitude
				+ "</magnitude>" + "</EarthquakeAlertEvent>";
	}

	/**
	 * Method to escape the XML markup characters of a text value; null gives
	 * "null" like the other fields.
	 */
	private static String escapeXml(String text) {
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;");
	}

	/**
	 * Method to present the EarthquakeAlertEvent in a key=value string format
	 * for a CEP engine.
	 */
	public String toStringCEP1() {
		// The alert message is free text, so a comma or '=' inside it splits into extra key=value
		// pairs. toCEP returns the identical string, and both must be kept in step.
		return "stream=EarthquakeAlertEvent,uniqueId="
				+ this.uniqueId + ",time=" + this.time + ",alertMessage="
				+ this.alertMessage + ",magnitude=" + this.magnitude;
	}

	/**
	 * Method to present the EarthquakeAlertEvent in certain string format used
	 * by certain CEPEngine.
	 */
	public String toCEP() {
		return "stream=EarthquakeAlertEvent,uniqueId="
				+ this.uniqueId + ",time=" + this.time + ",alertMessage="
				+ this.alertMessage + ",magnitude=" + this.magnitude;
	}

	/**
	 * Method to wrap the EarthquakeAlertEvent into a WS-Notification Notify
	 * message.
	 */
	public String toWSN() {
		String payload = "<adamEarthquakeUC:EarthquakeAlertEvent "
				+ "xmlns:adamEarthquakeUC=\"http://adam.lille.inria.fr/EventType\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns=\"http://adam.lille.inria.fr/EventType\" "
				+ "xsi:schemaLocation=\"http://adam.lille.inria.fr/EventType EventType.xsd\">"
				+ "<uniqueId>" + this.uniqueId + "</uniqueId>" + "<time>"
				+ this.time + "</time>" + "<alertMessage>" + escapeXml(this.alertMessage)
				+ "</alertMessage>" + "<magnitude>" + this.magnitude
				+ "</magnitude>"
				+ "</adamEarthquakeUC:EarthquakeAlertEvent>";
		// With the prefix "evt", the Notify topic expression reads
		// "evt:EarthquakeAlertEventTopic", with that prefix declared on the same element.
		javax.xml.namespace.QName topicQname = new javax.xml.namespace.QName(
				"http://adam.lille.inria.fr/EventType",
				"EarthquakeAlertEventTopic", "evt");
		return formatToWsn(topicQname, payload, null, null);
	}

	/**
	 * Method to build a WS-Notification Notify message; the subscription
	 * reference, topic and producer reference are only added when not null.
	 */
	public String formatToWsn(javax.xml.namespace.QName topic, String payload,
			String subscriberAddress, String producerAddress) {

		// The layout matches the ShakeEvent Notify. Optional blocks appear only for non-null
		// arguments, in the order subscription, topic, producer.
		String notify = "";

		notify += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n";
		notify += "<wsnt:Notify xmlns:ns11=\"http://www.ebmwebsourcing.com/wsn/t-1-extension\" xmlns:wsnt=\"http://docs.oasis-open.org/wsn/b-2\">\r\n";
		notify += "  <wsnt:NotificationMessage>\r\n";

		if (subscriberAddress != null) {
			notify += "    <wsnt:SubscriptionReference>\r\n";
			notify += "      <wsa:Address xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">"
					+ subscriberAddress + "</wsa:Address>\r\n";
			notify += "    </wsnt:SubscriptionReference>\r\n";
		}

		if (topic != null) {
			notify += "    <wsnt:Topic Dialect=\"http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete\">\r\n";
			// An empty QName prefix would produce "xmlns:=" and a leading ':' in the topic, so
			// callers need to give a non-empty prefix.
			notify += "      <ns11:simpleTopicExpression xmlns:"
					+ topic.getPrefix() + "=\"" + topic.getNamespaceURI()
					+ "\">" + topic.getPrefix() + ":" + topic.getLocalPart()
					+ "</ns11:simpleTopicExpression>\r\n";
			notify += "    </wsnt:Topic>\r\n";
		}

		if (producerAddress != null) {
			notify += "    <wsnt:ProducerReference>\r\n";
			notify += "      <wsa:Address xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">"
					+ producerAddress + "</wsa:Address>\r\n";
			notify += "    </wsnt:ProducerReference>\r\n";
		}
		notify += "    <wsnt:Message>\r\n";
		notify += payload;
		notify += "    </wsnt:Message>\r\n";
		notify += "  </wsnt:NotificationMessage>\r\n";
		notify += "</wsnt:Notify>";

		return notify;
	}
}
