package fr.inria.lille.adam.events.inEvents;

import java.io.Serializable;

/**
 * Representation of one earthquake-related event.
 * 
 */
public class ShakeEvent implements Serializable {

	/** Universally unique identifier of the serializable object. */
	private static final long serialVersionUID = -1132797280805726112L;

	/** Attribute to distinguish between sent events. */
	protected String uniqueId = "";

	/**
	 * Attribute to relate the event to a particular smartphone (via a dedicated
	 * string).
	 */
	protected String deviceId = "";

	/** Attribute to store timestamp of the event generation (as a string). */
	protected String time = "";

	/** Attribute to store latitude (value in the WGS84 format). */
	protected double latitude;

	/** Attribute to store longitude (value in the WGS84 format). */
	protected double longitude;

	/** Attribute to store magnitude (value in the Richter notation). */
	protected double magnitude;

	/**
	 * Method to generate ShakeEvent (with all the modifiable attributes
	 * specified manually).
	 * 
	 * @param uniqueId
	 *            Event's unique identifier;
	 * @param deviceId
	 *            identifier of the related smartphone;
	 * @param time
	 *            timestamp of the event generation;
	 * @param latitude
	 *            event's latitude value;
	 * @param longitude
	 *            event's longitude value;
	 * @param magnitude
	 *            event's magnitude value.
	 */
	public ShakeEvent(String uniqueId, String deviceId, String time,
			double latitude, double longitude, double magnitude) {
		// No value is checked here, so null ids or time are stored as given and print as "null" in
		// every output format, while coordinates and magnitude accept any double, including NaN.
		super();
		this.uniqueId = uniqueId;
		this.deviceId = deviceId;
		this.time = time;
		this.latitude = latitude;
		this.longitude = longitude;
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
	 * Method to obtain device's identifier of the event.
	 * 
	 * @return device's identifier of the event (as a string)
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * Method to set device's identifier of the event.
	 * 
	 * @param deviceId
	 *            to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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
	 * Method to obtain latitude of the event.
	 * 
	 * @return latitude of the event (in the WGS84 format)
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * Method to set latitude of the event (in the WGS84 format).
	 * 
	 * @param latitude
	 *            of the event (in the WGS84 format)
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Method to obtain longitude of the event.
	 * 
	 * @return longitude of the event (in the WGS84 format)
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * Method to set longitude of the event (in the WGS84 format).
	 * 
	 * @param longitude
	 *            of the event (in the WGS84 format)
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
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

	/** Method to present the ShakeEvent in the XML format. */
	public String toXML() {
		// Field values are concatenated without XML escaping, so an id or time containing '<' or
		// '&' yields malformed XML. Doubles print in Java's default form, e.g. 4.5 as "4.5" and
		// 1.0E-5 in exponent notation.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?> "
				+ "<ShakeEvent xmlns=\"http://adam.lille.inria.fr/EventType\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xsi:schemaLocation=\"http://adam.lille.inria.fr/EventType EventType.xsd\">"
				+ "<uniqueId>" + this.uniqueId + "</uniqueId>" + "<deviceId>"
				+ this.deviceId + "</deviceId>" + "<time>" + this.time
				+ "</time>" + "<latitude>" + this.latitude + "</latitude>"
				+ "<longitude>" + this.longitude + "</longitude>"
				+ "<magnitude>" + this.magnitude + "</magnitude>"
				+ "</ShakeEvent>";
	}

	/**
	 * Method to present the ShakeEvent in a key=value string format for a
	 * CEP engine.
	 */
	public String toStringCEP1() {
		// Fields are joined with ',' and '=' without quoting, so a value containing either
		// character changes how the string splits into pairs. toCEP builds exactly the same
		// string, so a change to one format must be copied to the other.
		return "stream=ShakeEvent,uniqueId=" + this.uniqueId
				+ ",deviceId=" + this.deviceId + ",time=" + this.time
				+ ",latitude=" + this.latitude + ",longitude=" + this.longitude
				+ ",magnitude=" + this.magnitude;
	}

	/**
	 * Method to present the ShakeEvent in certain string format used by certain
	 * CEPEngine.
	 */
	public String toCEP() {
		return "stream=ShakeEvent,uniqueId=" + this.uniqueId
				+ ",deviceId=" + this.deviceId + ",time=" + this.time
				+ ",latitude=" + this.latitude + ",longitude=" + this.longitude
				+ ",magnitude=" + this.magnitude;
	}

	/** Method to wrap the ShakeEvent into a WS-Notification Notify message. */
	public String toWSN() {
		String payload = "<adamEarthquakeUC:ShakeEvent "
				+ "xmlns:adamEarthquakeUC=\"http://adam.lille.inria.fr/EventType\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns=\"http://adam.lille.inria.fr/EventType\" "
				+ "xsi:schemaLocation=\"http://adam.lille.inria.fr/EventType EventType.xsd\">"
				+ "<uniqueId>" + this.uniqueId + "</uniqueId>"
				+ "<deviceId>" + this.deviceId + "</deviceId>" 
				+ "<time>" + this.time + "</time>"
				+ "<latitude>" + this.latitude + "</latitude>"
				+ "<longitude>" + this.longitude + "</longitude>" 
				+ "<magnitude>" + this.magnitude + "</magnitude>" 
				+ "</adamEarthquakeUC:ShakeEvent>";
		// The topic prefix "evt" is declared on the simpleTopicExpression element itself by
		// formatToWsn, so this topic becomes "evt:ShakeEventTopic" bound to the EventType
		// namespace.
		javax.xml.namespace.QName topicQname = new javax.xml.namespace.QName("http://adam.lille.inria.fr/EventType", "ShakeEventTopic", "evt");
		// Both addresses are null, so the Notify carries only the topic and message, with no
		// subscription or producer reference.
		return formatToWsn(topicQname, payload, null, null);
	}
	
	/**
	 * Method to build a WS-Notification Notify message; the subscription
	 * reference, topic and producer reference are only added when not null.
	 */
	public String formatToWsn(javax.xml.namespace.QName topic,
			 String payload, String subscriberAddress,
			 String producerAddress) {

		// Elements are written in a fixed order: subscription reference, topic, producer
		// reference, message. Each optional block is skipped when its argument is null, and lines
		// end with CRLF.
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
			// The prefix is declared inline so the topic expression resolves on its own, e.g.
			// xmlns:evt="..." followed by evt:ShakeEventTopic. An empty prefix would produce an
			// invalid "xmlns:=" attribute.
			notify += "      <ns11:simpleTopicExpression xmlns:" + 
					topic.getPrefix() +"=\"" + topic.getNamespaceURI() + "\">"
					+ topic.getPrefix() + ":" + topic.getLocalPart()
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
			// The payload is inserted verbatim, without a line break or escaping; a null payload
			// appends the text "null".
			notify += payload;
			notify += "    </wsnt:Message>\r\n";
			notify += "  </wsnt:NotificationMessage>\r\n";
			notify += "</wsnt:Notify>";

		return notify;
	}
}
