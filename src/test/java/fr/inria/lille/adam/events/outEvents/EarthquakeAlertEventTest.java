package fr.inria.lille.adam.events.outEvents;

import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.TOPIC;
import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.assertWsnBranches;
import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.child;
import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.parse;
import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.roundTrip;
import static fr.inria.lille.adam.events.inEvents.ShakeEventTest.wsnEvent;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.w3c.dom.Element;

/** Tests of the renderings of an EarthquakeAlertEvent. */
public class EarthquakeAlertEventTest {

	/** The event rendered by every test. */
	private final EarthquakeAlertEvent event = new EarthquakeAlertEvent("a-9",
			"2026-12-12T10:00:05Z", "Earthquake detected", 5.2);

	/** Checks that an event element holds the constructor's values. */
	private static void assertValues(Element alert) {
		assertEquals("a-9", child(alert, "uniqueId"));
		assertEquals("2026-12-12T10:00:05Z", child(alert, "time"));
		assertEquals("Earthquake detected", child(alert, "alertMessage"));
		assertEquals("5.2", child(alert, "magnitude"));
	}

	/** toXML gives an EarthquakeAlertEvent document holding the constructor's values. */
	@Test
	public void toXmlHoldsTheValues() throws Exception {
		Element root = parse(event.toXML());
		// The same namespace as EVENT_NS in ShakeEventTest, written out because that constant is
		// private.
		assertEquals("http://adam.lille.inria.fr/EventType", root.getNamespaceURI());
		assertEquals("EarthquakeAlertEvent", root.getLocalName());
		assertValues(root);
	}

	/** toCEP and toStringCEP1 give the same key=value line. */
	@Test
	public void toCepGivesTheLine() {
		String line = "stream=EarthquakeAlertEvent,uniqueId=a-9,"
				+ "time=2026-12-12T10:00:05Z,alertMessage=Earthquake detected,magnitude=5.2";
		assertEquals(line, event.toCEP());
		assertEquals(line, event.toStringCEP1());
	}

	/** An event read back from its serialized form renders the same line. */
	@Test
	public void serializationKeepsTheValues() throws Exception {
		assertEquals(event.toCEP(), ((EarthquakeAlertEvent) roundTrip(event)).toCEP());
	}

	/** toWSN gives a Notify on the EarthquakeAlertEvent topic carrying the event. */
	@Test
	public void toWsnCarriesTheEvent() throws Exception {
		// The topic is the event's local name followed by "Topic", as for ShakeEvent.
		assertValues(wsnEvent(event.toWSN(), "EarthquakeAlertEventTopic",
				"EarthquakeAlertEvent"));
	}

	/** formatToWsn adds each optional block only when its argument is given. */
	@Test
	public void formatToWsnAddsTheGivenBlocks() throws Exception {
		// This reuses ShakeEvent's branch check, so both event kinds must order and omit the
		// WS-Notification blocks the same way.
		assertWsnBranches(event.formatToWsn(TOPIC, "<p/>",
				"http://localhost/subscriber", "http://localhost/producer"),
				event.formatToWsn(null, "<p/>", null, null));
	}
}
