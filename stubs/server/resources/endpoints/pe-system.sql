-- pe-system endpoints: PE order/shipment statements (수주/임시수주/출하내역서), order and shipment
-- summaries by 거래처/작목반/수요자, and the consulting reports (수주 및 판매 현황, weekly results).
-- term1/term2 are yyyyMMdd (a month yyyyMM for the weekly reports); an empty code means all.

-- 수주내역서: one row per order line; danga is the 농민단가 rate in percent added to the order
-- prices (empty = 0); 미출고수량 = ordered minus shipped on the line.
-- endpoint: pe_system_bill_conf
SET @rate = CASE WHEN REGEXP_LIKE(TRIM(:danga), '^[0-9]+(\.[0-9]*)?$') THEN CAST(TRIM(:danga) AS DECIMAL(9,2)) ELSE CAST(0 AS DECIMAL(9,2)) END;
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, o.qty, o.weight, o.kg_price, o.price, o.amount,
	@rate || '%', CAST(ROUND(o.kg_price * (100 + @rate) / 100, 0) AS BIGINT), CAST(ROUND(o.price * (100 + @rate) / 100, 0) AS BIGINT),
	CAST(ROUND(o.price * (100 + @rate) / 100, 0) AS BIGINT) * o.qty,
	o.qty - COALESCE((SELECT SUM(s.qty) FROM shipment s WHERE s.order_no = o.no AND s.order_seq = o.seq), 0)
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja
WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR o.saup = :saup) AND (:cust = '' OR o.cust = :cust)
	AND (:jackmok = '' OR o.jakmb = :jackmok) AND (:customer = '' OR o.suyoja = :customer)
ORDER BY c.name, o.no, o.seq;

-- 임시수주내역서: the same columns over the provisional orders (nothing shipped on them yet).
-- endpoint: pe_system_bill_conf2
SET @rate = CASE WHEN REGEXP_LIKE(TRIM(:danga), '^[0-9]+(\.[0-9]*)?$') THEN CAST(TRIM(:danga) AS DECIMAL(9,2)) ELSE CAST(0 AS DECIMAL(9,2)) END;
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, o.qty, o.weight, o.kg_price, o.price, o.amount,
	@rate || '%', CAST(ROUND(o.kg_price * (100 + @rate) / 100, 0) AS BIGINT), CAST(ROUND(o.price * (100 + @rate) / 100, 0) AS BIGINT),
	CAST(ROUND(o.price * (100 + @rate) / 100, 0) AS BIGINT) * o.qty, o.qty
FROM temp_orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja
WHERE o.buse = :misbuse AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR o.saup = :saup) AND (:cust = '' OR o.cust = :cust)
	AND (:jackmok = '' OR o.jakmb = :jackmok) AND (:customer = '' OR o.suyoja = :customer)
ORDER BY c.name, o.no, o.seq;

-- 출하내역서: one row per shipment line, 출하KG단가 from its order line.
-- endpoint: pe_system_ship_conf
SET @rate = CASE WHEN REGEXP_LIKE(TRIM(:danga), '^[0-9]+(\.[0-9]*)?$') THEN CAST(TRIM(:danga) AS DECIMAL(9,2)) ELSE CAST(0 AS DECIMAL(9,2)) END;
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, s.qty, s.weight, COALESCE(o.kg_price, 0), s.price, s.amount,
	@rate || '%', CAST(ROUND(COALESCE(o.kg_price, 0) * (100 + @rate) / 100, 0) AS BIGINT), CAST(ROUND(s.price * (100 + @rate) / 100, 0) AS BIGINT),
	CAST(ROUND(s.price * (100 + @rate) / 100, 0) AS BIGINT) * s.qty
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item
	LEFT JOIN orders o ON o.no = s.order_no AND o.seq = s.order_seq
	LEFT JOIN jakmb j ON j.code = s.jakmb LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR s.saup = :saup) AND (:cust = '' OR s.cust = :cust)
	AND (:jackmok = '' OR s.jakmb = :jackmok) AND (:customer = '' OR s.suyoja = :customer)
ORDER BY c.name, s.no, s.seq;

-- 수주집계(거래처): orders summed per 거래처, item and contract price; 정상단가 from the list price.
-- endpoint: pe_system_bill_summary1
SELECT c.name, i.name, i.code, o.price, COALESCE(p.price, 0), SUM(o.qty), SUM(o.weight), SUM(o.amount)
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item LEFT JOIN item_std_price p ON p.item = o.item
WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR o.saup = :saup) AND (:cust = '' OR o.cust = :cust)
GROUP BY c.name, i.name, i.code, o.price, p.price
ORDER BY c.name, i.code;

-- 수주집계(작목반): orders summed per 거래처, 작목반, 수요자, item and contract price.
-- endpoint: pe_system_bill_summary2
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.code, o.price, COALESCE(p.price, 0), SUM(o.qty), SUM(o.weight), SUM(o.amount)
FROM orders o JOIN customer c ON c.code = o.cust JOIN item i ON i.code = o.item LEFT JOIN item_std_price p ON p.item = o.item
	LEFT JOIN jakmb j ON j.code = o.jakmb LEFT JOIN suyoja y ON y.code = o.suyoja
WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR o.saup = :saup) AND (:cust = '' OR o.cust = :cust) AND (:jackmok = '' OR o.jakmb = :jackmok)
GROUP BY c.name, j.name, y.name, i.name, i.code, o.price, p.price
ORDER BY c.name, 2, 3, i.code;

-- 출하집계(거래처): shipments summed per 거래처, item and contract price.
-- endpoint: pe_system_ship_summary1
SELECT c.name, i.name, i.code, s.price, COALESCE(p.price, 0), SUM(s.qty), SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item LEFT JOIN item_std_price p ON p.item = s.item
WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR s.saup = :saup) AND (:cust = '' OR s.cust = :cust)
GROUP BY c.name, i.name, i.code, s.price, p.price
ORDER BY c.name, i.code;

-- 출하집계(작목반): shipments summed per 거래처, 작목반, 수요자, item and contract price.
-- endpoint: pe_system_ship_summary2
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.code, s.price, COALESCE(p.price, 0), SUM(s.qty), SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item LEFT JOIN item_std_price p ON p.item = s.item
	LEFT JOIN jakmb j ON j.code = s.jakmb LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR s.saup = :saup) AND (:cust = '' OR s.cust = :cust) AND (:jackmok = '' OR s.jakmb = :jackmok)
GROUP BY c.name, j.name, y.name, i.name, i.code, s.price, p.price
ORDER BY c.name, 2, 3, i.code;

-- 출하집계(수요자): shipments summed per 거래처, 작목반, 수요자, item (겹, 두께, 폭, 길이, 단위) and price.
-- endpoint: pe_system_ship_summary3
SELECT c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.thick, i.wide, i.length, i.unit,
	s.price, COALESCE(p.price, 0), SUM(s.qty), SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item LEFT JOIN item_std_price p ON p.item = s.item
	LEFT JOIN jakmb j ON j.code = s.jakmb LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND (:saup = '' OR s.saup = :saup) AND (:cust = '' OR s.cust = :cust)
	AND (:jackmok = '' OR s.jakmb = :jackmok) AND (:customer = '' OR s.suyoja = :customer)
GROUP BY c.name, j.name, y.name, i.name, i.ply, i.thick, i.wide, i.length, i.unit, s.price, p.price
ORDER BY c.name, 2, 3, i.name;

-- 수주 및 판매 현황: per 담당자 with orders or shipments in the range (원, KG); 대체제외 leaves out
-- the shipments of order lines that were filled by 대체 (alt_qty > 0).
-- endpoint: pe_consulting_consulting_1
SELECT e.name, COALESCE(SUM(v.ow), 0), COALESCE(SUM(v.oa), 0), COALESCE(SUM(v.sw), 0), COALESCE(SUM(v.sa), 0),
	COALESCE(SUM(v.sw2), 0), COALESCE(SUM(v.sa2), 0)
FROM (SELECT o.sawon, o.weight ow, o.amount oa, 0 sw, 0 sa, 0 sw2, 0 sa2 FROM orders o
		WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	UNION ALL
	SELECT s.sawon, 0, 0, s.weight, s.amount, CASE WHEN COALESCE(o.alt_qty, 0) > 0 THEN 0 ELSE s.weight END,
		CASE WHEN COALESCE(o.alt_qty, 0) > 0 THEN 0 ELSE s.amount END
		FROM shipment s LEFT JOIN orders o ON o.no = s.order_no AND o.seq = s.order_seq
		WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2) v
	JOIN employee e ON e.id = v.sawon
GROUP BY e.id, e.name
ORDER BY e.name;

-- 주차별 수주/판매/수금 실적(담당자): the month term2 (yyyyMM) per 팀, 담당자 and 구분 (the
-- customers' channel 계통/유통); week n holds days 7n-6..7n (days 29-31 in week 5); 천원 and TON.
-- endpoint: pe_consulting_consulting_3
SELECT t.name, e.name, c.channel,
	CAST(SUM(CASE WHEN v.wk = 1 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 2 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 3 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 4 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 5 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(v.ow) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.oa) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.sw) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.sa) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.ca) / 1000.0 AS DECIMAL(18,3))
FROM (SELECT o.sawon, o.cust, LEAST(5, (EXTRACT(DAY FROM o.odate) - 1) / 7 + 1) wk, o.weight ow, o.amount oa, 0 sw, 0 sa, 0 ca FROM orders o
		WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMM') = :term2
	UNION ALL
	SELECT s.sawon, s.cust, LEAST(5, (EXTRACT(DAY FROM s.sdate) - 1) / 7 + 1), 0, 0, s.weight, s.amount, 0 FROM shipment s
		WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMM') = :term2
	UNION ALL
	SELECT k.sawon, k.cust, LEAST(5, (EXTRACT(DAY FROM k.cdate) - 1) / 7 + 1), 0, 0, 0, 0, k.amount FROM collection k
		WHERE k.buse = :misbuse AND FORMATDATETIME(k.cdate, 'yyyyMM') = :term2) v
	JOIN employee e ON e.id = v.sawon JOIN team t ON t.code = e.team JOIN customer c ON c.code = v.cust
GROUP BY t.name, e.id, e.name, c.channel
ORDER BY t.name, e.name, c.channel;

-- 주차별 수주/판매/수금 실적(담당자,거래처): the same per 거래처 too, for one 거래처 or all.
-- endpoint: pe_consulting_consulting_4
SELECT t.name, e.name, c.channel, c.name,
	CAST(SUM(CASE WHEN v.wk = 1 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 1 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 2 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 2 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 3 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 3 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 4 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 4 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(CASE WHEN v.wk = 5 THEN v.ow ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.oa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.sw ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.sa ELSE 0 END) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(CASE WHEN v.wk = 5 THEN v.ca ELSE 0 END) / 1000.0 AS DECIMAL(18,3)),
	CAST(SUM(v.ow) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.oa) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.sw) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.sa) / 1000.0 AS DECIMAL(18,3)), CAST(SUM(v.ca) / 1000.0 AS DECIMAL(18,3))
FROM (SELECT o.sawon, o.cust, LEAST(5, (EXTRACT(DAY FROM o.odate) - 1) / 7 + 1) wk, o.weight ow, o.amount oa, 0 sw, 0 sa, 0 ca FROM orders o
		WHERE o.buse = :misbuse AND o.cancel = 'N' AND FORMATDATETIME(o.odate, 'yyyyMM') = :term2 AND (:cust = '' OR o.cust = :cust)
	UNION ALL
	SELECT s.sawon, s.cust, LEAST(5, (EXTRACT(DAY FROM s.sdate) - 1) / 7 + 1), 0, 0, s.weight, s.amount, 0 FROM shipment s
		WHERE s.buse = :misbuse AND FORMATDATETIME(s.sdate, 'yyyyMM') = :term2 AND (:cust = '' OR s.cust = :cust)
	UNION ALL
	SELECT k.sawon, k.cust, LEAST(5, (EXTRACT(DAY FROM k.cdate) - 1) / 7 + 1), 0, 0, 0, 0, k.amount FROM collection k
		WHERE k.buse = :misbuse AND FORMATDATETIME(k.cdate, 'yyyyMM') = :term2 AND (:cust = '' OR k.cust = :cust)) v
	JOIN employee e ON e.id = v.sawon JOIN team t ON t.code = e.team JOIN customer c ON c.code = v.cust
GROUP BY t.name, e.id, e.name, c.channel, c.code, c.name
ORDER BY t.name, e.name, c.channel, c.name;
