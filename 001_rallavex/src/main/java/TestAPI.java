/*
 * Sends three text commands through the shared APIManager, each with a client that writes any
 * response to the trace log, then exits.
 */
import rallavex.api.APIManager;

public class TestAPI {

	public void doTest() {

		APIManager apimanager = APIManager.getInstance();

		TestAPIClient client = new TestAPIClient();
		
		apimanager.processCommand( "midrangespeaker get", client, 0 );
		apimanager.processCommand( "echocanceller red get", client, 0 );
		apimanager.processCommand( "soundeffectsvolume test", client, 0 );
				
	}

	public static void main( String[] args ) {
		
		System.out.println("TestAPI started");
		
		TestAPI testapi = new TestAPI();
		testapi.doTest();
		
		System.out.println("TestAPI ended");
		// Exits the JVM with status 0 at once, whatever other threads the API layer may have
		// started.
		System.exit( 0 );
	}
	
}
