import fr.inria.lille.adam.events.inEvents.ShakeEvent;
import fr.inria.lille.adam.events.outEvents.EarthquakeAlertEvent;

/** Builds one event of each kind and prints its XML, CEP and WS-Notification renderings. */
public class Example {

	/** Prints the six renderings. */
	public static void main(String[] args) {
		// Arguments go in the order unique id, device id, time, latitude, longitude, magnitude;
		// the alert takes unique id, time, message, magnitude.
		ShakeEvent shake = new ShakeEvent("shake-1", "phone-42",
				"2026-12-12T09:30:00Z", 50.6292, 3.0573, 4.8);
		EarthquakeAlertEvent alert = new EarthquakeAlertEvent("alert-1",
				"2026-12-12T09:30:07Z", "Earthquake near Lille", 5.1);
		System.out.println(shake.toXML());
		System.out.println(shake.toCEP());
		System.out.println(shake.toWSN());
		System.out.println(alert.toXML());
		System.out.println(alert.toCEP());
		System.out.println(alert.toWSN());
	}
}
