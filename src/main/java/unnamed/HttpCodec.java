/*
 * Describes one HTTP exchange as separate steps: writing request headers, opening, flushing and
 * finishing the request body, reading response headers and the body, reading trailers, and
 * cancelling.
 */
package unnamed;

import java.io.IOException;

public interface HttpCodec {
  RequestBody openRequestBody(HttpRequest request, long contentLength);

  void writeRequestHeaders(HttpRequest request) throws IOException;

  void flushRequest();

  ResponseBody openResponseBody(HttpResponse response);

  ResponseBuilder readResponseHeaders(boolean expectContinue) ;

  long reportedContentLength(HttpResponse response);

  Headers trailers();

  void cancel();

  void finishRequest() ;
}
