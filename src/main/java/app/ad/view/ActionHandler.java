/*
 * Runs one of several bridge actions, chosen by the integer given at construction. Some actions
 * reply at once with a computed JSON object through the request's reply(...).send() chain. Others
 * hand the work to DeferredTask or to other tasks, or only change shared state and send no reply.
 * Case 2 reads the schema held by the SchemaValidator singleton and writes matching events into
 * the EventDatabase singleton.
 */
package app.ad.view;

import android.content.ContentValues;

import app.data.JsonArray;
import app.jobs.Job;
import app.json.AdJsonUtils;
import app.sdk.AdSdk;
import app.threads.TaskRunnable;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.CRC32;

public final class ActionHandler implements CommandHandler {
    /**
     * Chooses the branch that handle takes. Values 0 to 8 each have their own case, and any other
     * value falls to the device-info default.
     */
    public final int actionType;

    public ActionHandler(int i) {
        this.actionType = i;
    }

    @Override
    public final void handle(BridgeMessage request) {
        SynchronizedJson response;
        switch (this.actionType) {
            case 0:
                response = new SynchronizedJson();
                AdJsonUtils.putBoolean(response, "success", true);
                request.reply(response).send();
                return;
            case 1:
                // The echo is deferred: DeferredTask mode 0 later replies with the request's own
                // payload.
                AdUtils.post(new DeferredTask(request, 0));
                return;
            case 2: {
                SchemaValidator validator = SchemaValidator.getInstance();
                // If no schema is loaded, or the message has no payload object, the message is
                // dropped without a reply or an error report.
                if (validator.schema != null) {
                    SynchronizedJson message = request.payload;
                    if (message != null) {
                        SynchronizedJson payload = message.getObjectOrNull("payload");
                        if (payload != null) {
                            String requestType = payload.getStringOrEmpty("request_type");
                            Schema schema = validator.schema;
                            EventType eventType = null;
                            // An empty request type skips the search and leaves eventType null, so
                            // nothing is stored.
                            if (!requestType.isEmpty()) {
                                // First event type that lists the request type in either of its name sets
                                search:
                                for (EventType candidate : (ArrayList<EventType>) schema.eventTypes) {
                                    for (String name : candidate.eventNames) {
                                        if (requestType.equals(name)) {
                                            eventType = candidate;
                                            break search;
                                        }
                                    }
                                    for (String name : candidate.altEventNames) {
                                        if (requestType.equals(name)) {
                                            eventType = candidate;
                                            break search;
                                        }
                                    }
                                }
                            }
                            if (eventType != null) {
                                try {
                                    // Conversion runs before the insert, and the insert runs
                                    // before afterInsert. awaitingEvents is cleared only when all
                                    // three steps finish without throwing.
                                    ContentValues values = SchemaValidator.toContentValues(payload, eventType);
                                    EventDatabase.getInstance().insert(eventType.tableName, values);
                                    EventDatabase.getInstance().afterInsert(eventType, values);
                                    validator.awaitingEvents = false;
                                } catch (NumberFormatException | NullPointerException e) {
                                    e.printStackTrace();
                                    // Only number-format and null-pointer failures are caught
                                    // here. The report joins the request type, the full payload
                                    // and the schema version into one message.
                                    String prefix = "Error parsing event:" + requestType + " ";
                                    String body = payload.toString();
                                    String version = "Schema version: " + validator.schema.version + " ";
                                    ErrorReporter.report(true, prefix + body + version + " e: " + e.toString(), 0, 1);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 3:
                // No reply is sent, and a missing level key stores 0.
                RuntimeConfig.level = request.payload.getIntOrZero("level");
                return;
            case 4: {
                response = new SynchronizedJson();
                String data = request.payload.getStringOrEmpty("data");
                ThreadPoolExecutor executor = AdUtils.executor;
                CRC32 crc = new CRC32();
                int length = data.length();
                for (int i = 0; i < length; i++) {
                    // CRC32.update(int) uses only the low eight bits of each char, so characters
                    // above 255 contribute only their low byte.
                    crc.update(data.charAt(i));
                }
                // getValue returns the unsigned 32-bit checksum as a long, and the int cast wraps
                // values above 2^31-1 to negatives. For example, 0xFFFFFFFF becomes -1.
                AdJsonUtils.putInt((int) crc.getValue(), response, "crc32");
                request.reply(response).send();
                return;
            }
            case 5:
                response = new SynchronizedJson();
                AdJsonUtils.putString(response, "sha1", AdUtils.sha1(request.payload.getStringOrEmpty("data")));
                request.reply(response).send();
                return;
            case 6: {
                int number = request.payload.getIntOrZero("number");
                response = new SynchronizedJson();
                ThreadPoolExecutor executor = AdUtils.executor;
                JsonArray uuids = new JsonArray();
                // A zero or negative number, including a missing key, yields an empty uuids array.
                for (int i = 0; i < number; i++) {
                    uuids.put(AdUtils.randomUuid());
                }
                AdJsonUtils.putArray(response, "uuids", uuids);
                request.reply(response).send();
                return;
            }
            case 7:
                SchemaValidator.getInstance().schedule(new Job(18), -1L);
                return;
            case 8:
                SynchronizedJson payload = request.payload;
                // Missing type or message keys become empty strings before the task is posted, and
                // no reply is sent.
                AdUtils.post(new TaskRunnable(29,
                    payload.getStringOrEmpty("type"),
                    payload.getStringOrEmpty("message")));
                return;
            default:
                DeferredTask deviceInfoTask = new DeferredTask(request, 1);
                // If the executor does not accept the device-info task, a warning is logged,
                // AdLogger.shutdown is called and the request never gets a reply.
                if (!AdUtils.tryExecute(AdUtils.executor, deviceInfoTask)) {
                    AdSdk.getInstance().getLogger().logWarning(true, "Error retrieving device info, disabling AdColony.", 0, 0);
                    AdLogger.shutdown();
                }
                return;
        }
    }
}
