/*
 * Describes a WebSocket frame's FIN and RSV1 flags, opcode and payload, with validation that can
 * throw CodeException.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface WebSocketFrame {

    boolean isFin();

    boolean isRsv1();

    Opcode getOpcode();

    ByteBuffer getPayloadData();

    void validate(WebSocketFrame frame) throws CodeException;

    enum Opcode {

        CONTINUOUS, TEXT, BINARY, PING, PONG, CLOSING

    }
}
