/*
 * Local Neo4j for runs and tries: starts a real Neo4j 5 in-process with neo4j-harness, HTTP on
 * 127.0.0.1 at the port of the neo4j.port setting (default 7474), auth off. An optional Cypher file
 * named on the command line is run as the fixture. Prints the HTTP address and stays up until
 * stopped.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import org.neo4j.configuration.connectors.HttpConnector;
import org.neo4j.configuration.helpers.SocketAddress;
import org.neo4j.harness.Neo4j;
import org.neo4j.harness.Neo4jBuilder;
import org.neo4j.harness.Neo4jBuilders;

public class LocalNeo4j {
  public static void main(String[] args) throws Exception {
    int port = Integer.parseInt(System.getProperty("neo4j.port", "7474"));
    Neo4jBuilder builder = Neo4jBuilders.newInProcessBuilder()
        .withConfig(HttpConnector.enabled, true)
        .withConfig(HttpConnector.listen_address, new SocketAddress("127.0.0.1", port));
    if (args.length > 0) {
      builder = builder.withFixture(Files.readString(Path.of(args[0])));
    }
    Neo4j neo4j = builder.build();
    Runtime.getRuntime().addShutdownHook(new Thread(neo4j::close));
    System.out.println("Neo4j HTTP at " + neo4j.httpURI());
    Thread.currentThread().join();
  }
}
