package fr.inria.lille.adam.events.inEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Tests of the renderings of a ShakeEvent. */
public class ShakeEventTest {

	/** Namespace of the event types. */
	private static final String EVENT_NS = "http://adam.lille.inria.fr/EventType";

	/** Namespace of the WS-Notification base elements. */
	private static final String WSNT_NS = "http://docs.oasis-open.org/wsn/b-2";

	/** Topic given to formatToWsn in the branch tests. */
	public static final QName TOPIC = new QName(EVENT_NS, "SomeTopic", "evt");

	/** The event rendered by every test. */
	private final ShakeEvent event = new ShakeEvent("u-1", "phone-7",
			"2026-12-12T10:00:00Z", 50.6, 3.06, 4.5);

	/** Parses a string namespace-aware and returns its root element. */
	public static Element parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getLocalName and getNamespaceURI give null and
		// getElementsByTagNameNS finds nothing, so every namespace check would fail.
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/** Returns the text of the only child of an element with a local name in the event namespace. */
	public static String child(Element element, String name) {
		// This searches all descendants and takes the first match; a missing child makes item(0)
		// null and fails with a NullPointerException, not an assertion.
		return element.getElementsByTagNameNS(EVENT_NS, name).item(0).getTextContent();
	}

	/** Writes an object with Java serialization and reads it back. */
	public static Object roundTrip(Serializable object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Closing flushes the stream's buffered data, so toByteArray below sees the whole object.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		}
	}

	/** Returns the first WS-Notification element of a local name, or null. */
	static Element wsnt(Element root, String name) {
		return (Element) root.getElementsByTagNameNS(WSNT_NS, name).item(0);
	}

	/**
	 * Checks that a toWSN message parses, has the topic evt:name with evt bound
	 * to the event namespace and no references, and returns the event element
	 * of its message.
	 */
	public static Element wsnEvent(String notify, String topic, String event) throws Exception {
		Element root = parse(notify);
		// "*" matches any namespace, so the expression is found whatever its namespace; only its
		// text and prefix binding are checked.
		Element expression = (Element) wsnt(root, "Topic").getElementsByTagNameNS("*",
				"simpleTopicExpression").item(0);
		assertEquals("evt:" + topic, expression.getTextContent());
		// The prefix is resolved from the expression element's scope, so evt must be declared on
		// it or an ancestor.
		assertEquals(EVENT_NS, expression.lookupNamespaceURI("evt"));
		assertNull(wsnt(root, "SubscriptionReference"));
		assertNull(wsnt(root, "ProducerReference"));
		Element message = (Element) wsnt(root, "Message")
				.getElementsByTagNameNS(EVENT_NS, event).item(0);
		// A missing event element leaves message null and fails here.
		assertEquals(event, message.getLocalName());
		return message;
	}

	/**
	 * Checks formatToWsn's branches: the Notify made with TOPIC and both
	 * addresses, and the one made with a null topic.
	 */
	public static void assertWsnBranches(String full, String noTopic) throws Exception {
		Element root = parse(full);
		StringBuilder order = new StringBuilder();
		Node node = wsnt(root, "NotificationMessage").getFirstChild();
		// Only element children are counted, so whitespace text between blocks does not change the
		// result.
		for (; node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				order.append(node.getLocalName()).append(' ');
			}
		}
		// Each name is followed by a space, hence the trailing one; the order of the four blocks
		// is part of the check.
		assertEquals("SubscriptionReference Topic ProducerReference Message ", order.toString());
		// Trimmed so that whitespace around the address inside the reference is allowed.
		assertEquals("http://localhost/subscriber",
				wsnt(root, "SubscriptionReference").getTextContent().trim());
		assertEquals("http://localhost/producer",
				wsnt(root, "ProducerReference").getTextContent().trim());
		// Only the missing Topic is checked for the null-topic call; its null addresses are not.
		assertNull(wsnt(parse(noTopic), "Topic"));
	}

	/** Checks that an event element holds the constructor's values. */
	private static void assertValues(Element shake) {
		assertEquals("u-1", child(shake, "uniqueId"));
		assertEquals("phone-7", child(shake, "deviceId"));
		assertEquals("2026-12-12T10:00:00Z", child(shake, "time"));
		// The doubles must render exactly as written, with no padding or exponent.
		assertEquals("50.6", child(shake, "latitude"));
		assertEquals("3.06", child(shake, "longitude"));
		assertEquals("4.5", child(shake, "magnitude"));
	}

	/** toXML gives a ShakeEvent document holding the constructor's values. */
	@Test
	public void toXmlHoldsTheValues() throws Exception {
		Element root = parse(event.toXML());
		assertEquals(EVENT_NS, root.getNamespaceURI());
		assertEquals("ShakeEvent", root.getLocalName());
		assertValues(root);
	}

	/** toCEP and toStringCEP1 give the same key=value line. */
	@Test
	public void toCepGivesTheLine() {
		String line = "stream=ShakeEvent,uniqueId=u-1,deviceId=phone-7,"
				+ "time=2026-12-12T10:00:00Z,latitude=50.6,longitude=3.06,magnitude=4.5";
		assertEquals(line, event.toCEP());
		assertEquals(line, event.toStringCEP1());
	}

	/** An event read back from its serialized form renders the same line. */
	@Test
	public void serializationKeepsTheValues() throws Exception {
		// Comparing through toCEP requires every field in the line to survive serialization.
		assertEquals(event.toCEP(), ((ShakeEvent) roundTrip(event)).toCEP());
	}

	/** toWSN gives a Notify on the ShakeEvent topic carrying the event. */
	@Test
	public void toWsnCarriesTheEvent() throws Exception {
		assertValues(wsnEvent(event.toWSN(), "ShakeEventTopic", "ShakeEvent"));
	}

	/** formatToWsn adds each optional block only when its argument is given. */
	@Test
	public void formatToWsnAddsTheGivenBlocks() throws Exception {
		assertWsnBranches(event.formatToWsn(TOPIC, "<p/>",
				"http://localhost/subscriber", "http://localhost/producer"),
				event.formatToWsn(null, "<p/>", null, null));
	}
}
