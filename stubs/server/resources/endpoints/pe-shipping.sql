-- pe-shipping endpoints: the PE 출하 reports. Every one answers the rows of the PE user's
-- 사업부 (misbuse) whose date lies in term1..term2 (yyyyMMdd): the order date for the 미출하 and
-- 출하대기 reports, the planned ship date for the plan, the ship date for the 출하 lists. An empty
-- code (cust, pummok, sawon) means all.

-- endpoint: pe_shipping_not_ship1
-- 기간/거래처별 미출하현황: each order line with something left to ship
SELECT l.no, l.seq, c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, i.unit,
	l.qty - l.ship_qty, l.weight - l.ship_weight, l.amount - l.ship_amount, l.prod_qty, l.prod_weight,
	l.qty, l.weight, l.amount, l.ship_qty, l.ship_weight, l.ship_amount
FROM ship_order_line l JOIN customer c ON c.code = l.cust JOIN item i ON i.code = l.item
	LEFT JOIN jakmb j ON j.code = l.jakmb LEFT JOIN suyoja y ON y.code = l.suyoja
WHERE l.buse = :misbuse AND (:cust = '' OR l.cust = :cust) AND FORMATDATETIME(l.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND l.qty > l.ship_qty
ORDER BY l.no, l.seq;

-- endpoint: pe_shipping_not_ship2
-- 거래처별 미출하 집계: the order lines of the period summed per customer
SELECT c.name, SUM(l.qty), SUM(l.weight), SUM(l.qty - l.ship_qty), SUM(l.weight - l.ship_weight), SUM(l.qty - l.inst_qty),
	SUM(l.qty - l.prod_qty), SUM(l.inst_qty), SUM(l.alt_qty), SUM(l.prod_qty), SUM(l.ship_qty)
FROM ship_order_line l JOIN customer c ON c.code = l.cust
WHERE l.buse = :misbuse AND (:cust = '' OR l.cust = :cust) AND (:pummok = '' OR l.item = :pummok)
	AND FORMATDATETIME(l.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY c.name ORDER BY c.name;

-- endpoint: pe_shipping_not_ship3
-- 미출하 내역: each order line with something left to ship, with its 사원
SELECT l.no, l.seq, e.name, c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply, i.spec, i.unit,
	l.qty - l.ship_qty, l.weight - l.ship_weight, l.amount - l.ship_amount
FROM ship_order_line l JOIN customer c ON c.code = l.cust JOIN item i ON i.code = l.item JOIN employee e ON e.id = l.sawon
	LEFT JOIN jakmb j ON j.code = l.jakmb LEFT JOIN suyoja y ON y.code = l.suyoja
WHERE l.buse = :misbuse AND (:cust = '' OR l.cust = :cust) AND FORMATDATETIME(l.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND l.qty > l.ship_qty
ORDER BY l.no, l.seq;

-- endpoint: pe_shipping_ship_wait1
-- 출하대기집계(사원별): the order lines with something left to ship, per 사원 and customer;
-- 출고대기 = produced but not shipped yet
SELECT e.name, c.name, SUM(l.qty - l.ship_qty), SUM(l.weight - l.ship_weight),
	SUM(GREATEST(l.prod_qty - l.ship_qty, 0)), SUM(GREATEST(l.prod_weight - l.ship_weight, 0)),
	SUM(l.qty - l.prod_qty), SUM(l.weight - l.prod_weight), SUM(l.inst_qty), SUM(l.qty - l.inst_qty)
FROM ship_order_line l JOIN customer c ON c.code = l.cust JOIN employee e ON e.id = l.sawon
WHERE l.buse = :misbuse AND (:sawon = '' OR l.sawon = :sawon) AND FORMATDATETIME(l.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND l.qty > l.ship_qty
GROUP BY e.name, c.name ORDER BY e.name, c.name;

-- endpoint: pe_shipping_ship_wait2
-- 출하대기집계2(사원별): as ship_wait1, per 담당자, 대리점, customer and 작목반
SELECT e.name, COALESCE(a.name, ''), c.name, COALESCE(j.name, ''), SUM(l.qty - l.ship_qty), SUM(l.weight - l.ship_weight),
	SUM(GREATEST(l.prod_qty - l.ship_qty, 0)), SUM(GREATEST(l.prod_weight - l.ship_weight, 0)),
	SUM(l.qty - l.prod_qty), SUM(l.weight - l.prod_weight), SUM(l.inst_qty), SUM(l.qty - l.inst_qty)
FROM ship_order_line l JOIN customer c ON c.code = l.cust JOIN employee e ON e.id = l.sawon
	LEFT JOIN ship_agency a ON a.cust = l.cust LEFT JOIN jakmb j ON j.code = l.jakmb
WHERE l.buse = :misbuse AND (:sawon = '' OR l.sawon = :sawon) AND FORMATDATETIME(l.odate, 'yyyyMMdd') BETWEEN :term1 AND :term2
	AND l.qty > l.ship_qty
GROUP BY e.name, a.name, c.name, j.name ORDER BY e.name, c.name;

-- endpoint: pe_shipping_ship_wait3
-- 출하내역: each shipment line; the screen sends the picked customer as sawon
SELECT FORMATDATETIME(s.sdate, 'yyyy-MM-dd'), COALESCE(a.name, ''), c.name, COALESCE(j.name, ''), COALESCE(y.name, ''), i.name, i.ply,
	i.thick, i.wide, i.length, COALESCE(o.price, 0), s.qty, s.weight, s.amount
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item
	LEFT JOIN orders o ON o.no = s.order_no AND o.seq = s.order_seq LEFT JOIN ship_agency a ON a.cust = s.cust
	LEFT JOIN jakmb j ON j.code = s.jakmb LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE s.buse = :misbuse AND (:sawon = '' OR s.cust = :sawon) AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
ORDER BY s.sdate, s.no, s.seq;

-- endpoint: pe_shipping_ship_plan
-- 기간/거래처별 출하계획: order lines planned to ship in the period, per customer; the screen
-- sends the picked customer as sawon
SELECT c.name, SUM(l.qty), SUM(l.weight), SUM(l.amount)
FROM ship_order_line l JOIN customer c ON c.code = l.cust
WHERE l.buse = :misbuse AND (:sawon = '' OR l.cust = :sawon) AND FORMATDATETIME(l.ship_plan, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY c.name ORDER BY c.name;

-- endpoint: pe_shipping_ship_mon
-- 사원별/품목별출하내역: shipments per 사원, 품목구분 and 품목, split by the customer's channel
SELECT e.name, i.kind, i.name || '(' || i.spec || ')',
	SUM(CASE WHEN c.channel = '계통' THEN s.weight ELSE 0 END), SUM(CASE WHEN c.channel = '계통' THEN s.amount ELSE 0 END),
	SUM(CASE WHEN c.channel = '유통' THEN s.weight ELSE 0 END), SUM(CASE WHEN c.channel = '유통' THEN s.amount ELSE 0 END)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item JOIN employee e ON e.id = s.sawon
WHERE s.buse = :misbuse AND (:sawon = '' OR s.sawon = :sawon) AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY e.name, i.kind, i.name, i.spec ORDER BY e.name, i.kind, i.name;

-- endpoint: pe_shipping_ship_list
-- 거래처/품목별출하내역: shipments per 담당자, customer and item
SELECT e.name, c.name, i.name || '(' || i.spec || ')', SUM(s.qty), SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item JOIN employee e ON e.id = s.sawon
WHERE s.buse = :misbuse AND (:cust = '' OR s.cust = :cust) AND (:pummok = '' OR s.item = :pummok)
	AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY e.name, c.name, i.name, i.spec ORDER BY e.name, c.name, i.name;

-- endpoint: pe_shipping_ship_list1
-- 품목별/규격별출하내역: shipments per 담당자, customer, item and size
SELECT e.name, c.name, i.name, i.thick, i.wide, i.length, SUM(s.qty), SUM(s.weight), SUM(s.amount)
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item JOIN employee e ON e.id = s.sawon
WHERE s.buse = :misbuse AND (:cust = '' OR s.cust = :cust) AND (:pummok = '' OR s.item = :pummok)
	AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
GROUP BY e.name, c.name, i.name, i.thick, i.wide, i.length ORDER BY e.name, c.name, i.name;

-- endpoint: pe_shipping_haja_list
-- 하자발생건 출하내역: shipment lines marked 하자
SELECT s.order_no, s.no, c.name, COALESCE(y.name, ''), i.name, i.thick, i.wide, i.length, s.qty, s.weight
FROM shipment s JOIN customer c ON c.code = s.cust JOIN item i ON i.code = s.item LEFT JOIN suyoja y ON y.code = s.suyoja
WHERE s.buse = :misbuse AND s.haja = 'Y' AND (:cust = '' OR s.cust = :cust) AND FORMATDATETIME(s.sdate, 'yyyyMMdd') BETWEEN :term1 AND :term2
ORDER BY s.order_no, s.no, s.seq;
