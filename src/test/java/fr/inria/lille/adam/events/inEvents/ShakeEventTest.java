package fr.inria.lille.adam.events.inEvents;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** Tests of the renderings of a ShakeEvent. */
public class ShakeEventTest {

	/** Namespace of the event types. */
	private static final String EVENT_NS = "http://adam.lille.inria.fr/EventType";

	/** The event rendered by every test. */
	private final ShakeEvent event = new ShakeEvent("u-1", "phone-7",
			"2026-12-12T10:00:00Z", 50.6, 3.06, 4.5);

	/** Parses a string namespace-aware and returns its root element. */
	public static Element parse(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/** Returns the text of the only child of an element with a local name in the event namespace. */
	public static String child(Element element, String name) {
		return element.getElementsByTagNameNS(EVENT_NS, name).item(0).getTextContent();
	}

	/** Writes an object with Java serialization and reads it back. */
	public static Object roundTrip(Serializable object) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		}
	}

	/** toXML gives a ShakeEvent document holding the constructor's values. */
	@Test
	public void toXmlHoldsTheValues() throws Exception {
		Element root = parse(event.toXML());
		assertEquals(EVENT_NS, root.getNamespaceURI());
		assertEquals("ShakeEvent", root.getLocalName());
		assertEquals("u-1", child(root, "uniqueId"));
		assertEquals("phone-7", child(root, "deviceId"));
		assertEquals("2026-12-12T10:00:00Z", child(root, "time"));
		assertEquals("50.6", child(root, "latitude"));
		assertEquals("3.06", child(root, "longitude"));
		assertEquals("4.5", child(root, "magnitude"));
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
		assertEquals(event.toCEP(), ((ShakeEvent) roundTrip(event)).toCEP());
	}
}
